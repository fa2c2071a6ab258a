/*
 * In-memory byte buffer that calls the subclass hook onWrite after every write, so a subclass can
 * act on the buffered bytes as they arrive.
 */
package org.daldador.io.log;

import java.io.ByteArrayOutputStream;

/**
 * A LogOutputStream is designed to provide elements to the logger implementation
 *
 */
public abstract class LogOutputStream extends ByteArrayOutputStream
{
	public LogOutputStream()
    {
		// Initial capacity of 1024 bytes; the buffer grows past this as needed.
		super(1024);
    }
	
    @Override
    public void write(int b)
    {
        super.write(b);
        onWrite();
    }
    
    @Override
    public void write(byte[] b)
    {
        // Routed through the three-argument write, so onWrite runs once per call.
        write(b, 0, b.length);
    }
    
    @Override
    public void write(byte[] b, int offset, int length)
    {
        super.write(b, offset, length);
        onWrite();
    }
    
    public abstract void onWrite();
}
