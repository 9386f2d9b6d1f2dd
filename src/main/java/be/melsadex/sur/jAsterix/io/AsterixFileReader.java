/*
 * Reads a recorded file of ASTERIX frames and hands each frame, with the caller's callback, to
 * AsterixFrame. Each frame starts with a 3-byte header whose bytes 1 and 2 give the big-endian
 * frame length, header included. parse first unzips .gz input to a temporary file and deletes that
 * file afterwards. read opens the file and calls readAsterixFrame repeatedly. hasData_ is the
 * shared flag that stops the loop once a read returns nothing and the file is closed. frame_ holds
 * the current frame and is replaced by a larger buffer when a header announces more bytes.
 */
package be.melsadex.sur.jAsterix.io;

import be.melsadex.sur.jAsterix.AsterixCallbackInterface;
import be.melsadex.sur.jAsterix.AsterixFrame;
import be.melsadex.sur.jAsterix.category01.Asterix01;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;

public class AsterixFileReader
{
	/**
	 * Initial size of frame_; readAsterixFrame replaces the buffer with a larger one when a header
	 * announces a longer frame.
	 */
	private static int BUFFERSIZE = 2048;
	private static int HEADERSIZE = 3;
	/**
	 * Sentinel time-of-day; readAsterixFrame resets tod_ to this value before each frame.
	 */
	public static double MAXTOD = 99999.0d;

	/**
	 * Set by openAsterixFile and cleared by closeAsterixFile; it drives the read loops.
	 */
	private boolean hasData_ = false;
	private boolean isCat01_ = false;

	private RandomAccessFile fileHandle_ = null;
	private FileChannel fileChannel_ = null;
	/**
	 * Holds the header and body of the current frame; the next read overwrites its contents.
	 */
	private byte frame_[] = null;
	private int framesize_ = 0;
	private double tod_ = 0.0d;

	/** Default constructor */
	public AsterixFileReader()
	{
		super();
	}

	public final boolean parse(String filename_, AsterixCallbackInterface client_)
	{
		// Returns false for a null or empty name, a failed unzip, or a file that cannot be opened.
		if (filename_ == null || filename_.isEmpty()) return false;

		if (filename_.endsWith(".gz"))
		{
			File asterixDataFile_ = this.ungzip(filename_);
			if (asterixDataFile_ == null) return false;

			boolean rc_ = read(asterixDataFile_.getAbsolutePath(), client_);
			// The temporary file is removed whether or not reading succeeded.
			asterixDataFile_.delete();
			return rc_;
		}
		else
		{
			return read(filename_, client_);
		}
	}

	private final boolean read(String filename_, AsterixCallbackInterface client_)
	{
		// Allocated on each call, so an enlarged buffer from a previous file is dropped.
		this.frame_ = new byte[BUFFERSIZE];

		if (!this.openAsterixFile(filename_)) return false;

		this.readAsterixFrame(filename_, client_);

		// ASTERIX-CAT01 needs TOD: skip frames until it is available.
		while (this.isCat01_ && this.hasData_ && !Asterix01.getInstance().isTimeOfDayAvailable())
		{
			System.err.println("Warning: CATO1 no TOD avbl - skipping " + framesize_ + " bytes.");
			this.readAsterixFrame(filename_, client_);
		}

		// Runs until a header or body read returns no bytes or the channel is closed; at that
		// point closeAsterixFile clears hasData_.
		while (this.hasData_)
		{
			this.readAsterixFrame(filename_, client_);
		}
		// Returns true even when frames failed to read, because read errors are only printed.
		return true;
	}

	private boolean openAsterixFile(String filename_)
	{
		try
		{
			this.fileHandle_ = new RandomAccessFile(filename_, "r");
			this.fileChannel_ = this.fileHandle_.getChannel();
			hasData_ = true;
			return true;
		}
		catch (FileNotFoundException e)
		{
			System.err.println("Error: File not found: " + filename_);
			return false;
		}
	}

	private void closeAsterixFile()
	{
		this.hasData_ = false;
		try
		{
			this.fileChannel_.close();
			this.fileHandle_.close();
		}
		catch (IOException e)
		{
			System.err.println("Error closing file.");
		}
	}

	private boolean readAsterixFrame(String filename_, AsterixCallbackInterface client_)
	{
		ByteBuffer header_ = ByteBuffer.allocate(HEADERSIZE);
		
		this.tod_ = MAXTOD;

		try
		{
			// End of file (a read of -1) or a closed channel closes the file, which ends the loop
			// in read.
			if (!this.fileChannel_.isOpen() || this.fileChannel_.read(header_) <= 0)
			{
				closeAsterixFile();
			}
			else
			{
				header_.flip();
				header_.get(frame_, 0, 3);

				// Big-endian length from header bytes 1 and 2, counting the header: bytes 0x01
				// 0x2C give 300, so 297 body bytes follow.
				this.framesize_ = ((frame_[1] & 0xff) << 8) + ((frame_[2] & 0xff));
				if (this.framesize_ > this.frame_.length)
				{
					byte[] larger_ = new byte[this.framesize_];
					// Only the header is copied, because the body is read into the rest of the new
					// buffer next.
					System.arraycopy(this.frame_, 0, larger_, 0, HEADERSIZE);
					this.frame_ = larger_;
				}

				ByteBuffer body_ = ByteBuffer.allocate(this.framesize_-HEADERSIZE);

				// A body read that returns no bytes closes the file instead of dispatching a
				// frame.
				if (this.fileChannel_.read(body_) <= 0)
				{
					closeAsterixFile();
				}
				else
				{
					body_.flip();
					body_.get(this.frame_, HEADERSIZE, body_.limit());

					// AsterixFrame receives the frame and client_ through its constructor; the
					// object itself is not kept.
					new AsterixFrame(this.frame_, this.framesize_, client_);

				}
				header_.clear();
				body_.clear();
			}
		}
		catch (Exception e)
		{
			System.err.println("Error reading file: " + filename_);
			System.err.println(e.getMessage());
		}

		return this.hasData_ && this.tod_ < MAXTOD;
	}

	/**
	 * Decompresses to a temporary file marked deleteOnExit and returns null on any error, so parse
	 * reports failure.
	 */
	private final File ungzip(String filename_)
	{
		FileOutputStream out = null;
		FileInputStream in = null;
		File outputFile_ = null;

		int len_ = 0;
		byte[] buf = new byte[16384];

		try
		{
			// Open the GZ file to be read
			in = new FileInputStream(filename_);
			// Create the GZ stream
			GZIPInputStream gzip_ = new GZIPInputStream(in);

			Path temp_ = Files.createTempFile("jAsterix_tempo_", ".tmp");

			// Open the destination file for writing
			out = new FileOutputStream(temp_.toFile());
			temp_.toFile().deleteOnExit();

			// Transfer bytes from the gz file to the output file
			while ((len_ = gzip_.read(buf)) > 0)
			{
				out.write(buf, 0, len_);
			}

			// Close the streams
			gzip_.close();
			out.close();

			outputFile_ = temp_.toFile();
		}
		catch (Exception e)
		{
			System.err.println("Error unzipping file: " + filename_);
			return null;
		}
		finally
		{
			try
			{
				if (out != null)
				{
					out.close();
				}
				if (in != null)
				{
					in.close();
				}
			}
			catch (IOException e)
			{
				System.err.println("Error unzipping file: " + filename_);
				return null;
			}
		}
		return outputFile_;
	}

}
