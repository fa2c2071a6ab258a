package org.daldador.io.log;

/**
 * Prints only when the level is at or above Log.LOG_ERROR_PRINTLEVEL.
 */
public class ErrorOutput
{
    /** Output the message and terminate the line if can output authorized messages */
    public static void println(ErrorLevel level, String message)
    {
    	// Compares by enum order. At the default Low, Warning is dropped, while Low and above,
    	// including None, are printed.
    	if(level.compareTo(Log.LOG_ERROR_PRINTLEVEL) >= 0)
    	{
    		Log.println(message);
    	}
    }
    
    /** Output the formated message if authorized */
    public static void printf(ErrorLevel level, String message, Object ... args)
    {
    	if(level.compareTo(Log.LOG_ERROR_PRINTLEVEL) >= 0)
    	{
    		Log.printf(message, args);
    	}
    }
    
    /** Output the stack if authorized */
    public static void printStack(ErrorLevel level, Throwable t)
	{
    	if(level.compareTo(Log.LOG_ERROR_PRINTLEVEL) >= 0)
    	{
    		Log.printStack(t);
    	}
	}
    
    /** Output the stack associated with message if authorized */
    public static void printStack(ErrorLevel level, Throwable t, String message)
	{
    	if(level.compareTo(Log.LOG_ERROR_PRINTLEVEL) >= 0)
    	{
    		Log.printf("Error: %s\n", message);
    		Log.printStack(t);
    	}
	}
    
    /**
     * Declaration order matters: it is the severity order used by compareTo.
     */
    public enum ErrorLevel
    {
    	Warning, 
    	Low, 
    	Medium, 
    	High, 
    	Critical, 
    	None
    }
}
