/*
 * Describes the end of a stream transfer: the source stream, the number of bytes moved, an
 * optional text buffer and the exception that ended it, if any.
 */
package com.selredex.apptrace.sdk;

import java.util.EventObject;

/**
 * The type Stream complete event.
 */
public final class StreamCompleteEvent extends EventObject {
	private static final long serialVersionUID = 1L;	
	/**
	 * Only the four-argument constructor sets this; otherwise it stays null.
	 */
	private String buffer;
	private long bytes = 0; // The number of bytes transferred.
	private Exception exception;
	
	/**
	 * Indicates whether an error occurred during the transfer.
	 * 
	 * @return true if an error occurred; otherwise false.
	 */
	public boolean isError() {
		// Errors are judged only by whether an exception is present; the byte count may still be
		// nonzero when the transfer failed.
		return this.exception != null;
	}
	
	/**
	 * Initializes a new instance of the <code>StreamCompleteEvent</code> class
	 * with the specified source and number of bytes, and a null exception.
	 * 
	 * @param source
	 *            The underlying stream.
	 * @param bytes
	 *            The number of bytes transferred.
	 */
	public StreamCompleteEvent(Object source, long bytes) {
		this(source, bytes, null);
	}

	/**
	 * Initializes a new instance of the <code>StreamCompleteEvent</code> class
	 * with the specified source, number of bytes, and exception.
	 * 
	 * @param source
	 *            The underlying stream.
	 * @param bytes
	 *            The number of bytes transferred.
	 * @param exception
	 *            null if the transfer completed successfully; otherwise a valid
	 *            exception instance.
	 */
	public StreamCompleteEvent(Object source, long bytes, Exception exception) {
		super(source);
		this.bytes = bytes;
		this.exception = exception;
	}

	/**
	 * Like the three-argument constructor, but also keeps the transferred content as text, which
	 * getByteBuffer() returns.
	 */
	public StreamCompleteEvent(Object source, long bytes,String buffer, Exception exception) {
		super(source);
		this.bytes = bytes;
		this.buffer = buffer;
		this.exception = exception;
	}

	public String getByteBuffer() {
		return this.buffer;
	}

	/**
	 * Gets the number of bytes transferred.
	 * 
	 * @return number of bytes transferred.
	 */
	public long getBytes() {
		return this.bytes;
	}

	/**
	 * Gets a reference to the exception that was encountered, if any.
	 * 
	 * @return null if the transfer completed successfully; otherwise a valid
	 *         exception instance.
	 */
	public Exception getException() {
		return this.exception;
	}	
}
