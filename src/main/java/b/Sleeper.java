package b;

public class Sleeper
{

    public static void sleep(long l)
    {
        try
        {
            // An interruption or any other exception ends the wait early without notice.
            Thread.sleep(l);
        }
        catch(Exception exception) { }
    }
}
