/*
 * Sleeps the current thread, swallowing any interruption or exception.
 */
package b;

public class Sleeper
{

    public static void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch(Exception exception) { }
    }
}
