// Stand-in, no part of the game: MicroEmulator's default phone without a touch screen.
public class KeypadPhone extends org.microemu.device.j2se.J2SEDevice
{
  public boolean hasPointerEvents()
  {
    return false;
  }
  
  public boolean hasPointerMotionEvents()
  {
    return false;
  }
}
