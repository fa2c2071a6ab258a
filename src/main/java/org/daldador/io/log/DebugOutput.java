package org.daldador.io.log;

/**
 * This class is for debug use self only
 *
 */
public class DebugOutput
{
    /** Output the message if can output all messages */
    public static void print(String message)
    {
    	// All debug output depends on one global flag, checked on every call.
    	if(Log.LOG_DEBUG_PRINTALL)
    	{
    		Log.print(message);
    	}
    }
    
    /** Output the message and terminate the line if can output all messages */
    public static void println(String message)
    {
    	if(Log.LOG_DEBUG_PRINTALL)
    	{
    		Log.println(message);
    	}
    }
    
    /** Output the formated message if can output all messages */
    public static void printf(String message, Object ... args)
    {
    	if(Log.LOG_DEBUG_PRINTALL)
    	{
    		Log.printf(message, args);
    	}
    }
    
    /** Output the stack if authorized */
    public static void printStack(Throwable t)
	{
    	if(Log.LOG_DEBUG_PRINTALL)
    	{
    		Log.printStack(t);
    	}
	}
    
    /** Output the stack associated with message if authorized */
    public static void printStack(Throwable t, String message)
	{
    	if(Log.LOG_DEBUG_PRINTALL)
    	{
    		// The message goes to stdout and the stack to stderr.
    		Log.printf("Error: %s\n", message);
    		Log.printStack(t);
    	}
	}
}
