package org.daldador.io;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A named resource, a file path, that opens and closes its own InputStream. Readers take the data
 * from openStream and give it back through closeStream.
 */
public class Stream
{
	private final String path;
	private InputStream stream = null;
	
	public Stream(String path)
	{
		this.path = path;
	}
	
	public String getPath()
	{
		return path;
	}
	
	/** Return the part of the path after the last dot, without the dot, or "" when there is no dot */
	public String getExtension()
	{
		int dot = path.lastIndexOf('.');
		// "mesh.v2.obj" gives "obj", and a path ending in a dot gives "".
		return (dot < 0)? "" : path.substring(dot + 1);
	}
	
	/**
	 * Opens the file and keeps the stream, so that closeStream can close it.
	 */
	public InputStream openStream() throws IOException
	{
		// Only the newest stream is kept, and closeStream closes that one.
		stream = new FileInputStream(path);
		return stream;
	}
	
	/** Close the stream opened by openStream, if one is open */
	public void closeStream() throws IOException
	{
		if(stream != null)
		{
			stream.close();
			// Cleared so a second closeStream does nothing.
			stream = null;
		}
	}
}
