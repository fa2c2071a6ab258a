package org.daldador.io.log;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Global static logging sinks and switches shared by DebugOutput and ErrorOutput.
 */
public class Log
{
	/** Log debug messages */
	public static boolean LOG_DEBUG_PRINTALL = true;
	/** Log error messages */
	public static ErrorOutput.ErrorLevel LOG_ERROR_PRINTLEVEL = ErrorOutput.ErrorLevel.Low;

	/** The default stdout */
    private static PrintStream stdout = System.out;
    /** The default stderr */
	private static PrintStream stderr = System.err;
    
    /** Attach no output (null output) to the logger */
    public static void attachNullOutput()
    {
    	// With both streams null, every print method does nothing.
    	stdout = null;
    	stderr = null;
    }
    
    /** Attach the system output to the logger */
    public static void attachSystemOutput()
    {
    	// Wraps the system streams again, so output still reaches the console.
    	stdout = new PrintStream(System.out);
    	stderr = new PrintStream(System.err);
    }
    
    /** Attach an output stream to the logger */
    public static void attachOutput(OutputStream stream)
    {
    	// A null stream turns logging off rather than failing.
    	if(stream != null)
    	{
        	// Both stdout and stderr write into the same stream.
        	stdout = new PrintStream(stream);
        	stderr = new PrintStream(stream);
    	}
    	else
    	{
    		attachNullOutput();
    	}
    }
    
    /** Print the message */
    protected static final void print(String s)
    {
    	if(stdout != null)
    	{
        	stdout.print(s);
    	}
    }
    
    /** Print the message and terminate the line */
    protected static final void println(String s)
    {
    	if(stdout != null)
    	{
        	stdout.println(s);
    	}
    }
    
    /** Print the formated message */
    protected static final void printf(String message, Object ... args)
    {
    	if(stdout != null)
    	{
        	stdout.printf(message, args);
    	}
    }
    
    /** Print the stack */
    protected static final void printStack(Throwable t)
	{
    	// Stack traces go to stderr, which may be a different stream from messages.
    	if(stderr != null)
    	{
    		t.printStackTrace(stderr);
    	}
	}
}
