/*
 * Static helpers for local files and directories: existence checks, copying, recursive deletion,
 * directory creation, archiving, reading a whole file as text and writing bytes. On Windows,
 * judged by the os.name property, directory copy runs xcopy as an external process through
 * ProcessHandler. Elsewhere it walks the tree in Java and sends each file through
 * copy(String,String), which uses the buffered stream copy. Most operations report failure as a
 * boolean, while the copy methods throw RuntimeException for I/O errors. The main method runs a
 * directory copy from command-line arguments.
 */
package org.dalrorel.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.dalrorel.util.ProcessHandler;

public class FileSystem
{
	public static boolean exists(String path) {
		return new File(path).exists();
	}

	public static boolean isDirectory(String path) {
		return new File(path).isDirectory();
	}

	public static boolean isFile(String path) {
		return new File(path).isFile();
	}

	public static boolean copyDirectory(String sourceDir, String targetDir, boolean makeRootDir) {
		return copyDirectory(new File(sourceDir), new File(targetDir), makeRootDir);
	}

	public static boolean copyDirectory(String sourceDir, String targetDir) {
		return copyDirectory(new File(sourceDir), new File(targetDir), false);
	}

	public static boolean wCopyDirectory(File sourceDir, File targetDir, boolean makeRootDir)
	{
		// Runs xcopy through cmd with /c (continue on errors), /y (no overwrite prompt), /e
		// (include subdirectories, empty ones too), /q (quiet) and /i (treat the target as a
		// directory).
		ProcessHandler copyProcessHandler = new ProcessHandler(new String[]{"cmd", "/c", "xcopy", "/c", "/y", "/e", "/q", "/i",
						sourceDir.getAbsolutePath(), targetDir.getAbsolutePath()}, 
				new HashMap(),
				".", true);
		// True only when xcopy exits with status 0.
		return copyProcessHandler.execute().getExitValue() == 0;
	}
	public static boolean copyDirectory(File sourceDir, File targetDir, boolean makeRootDir)
	{
		// A missing property defaults to "", which takes the Java path; "Windows 10" lowercases to
		// a "windows" prefix and takes the xcopy path.
		String osName = System.getProperty("os.name", "");
		if(osName.toLowerCase().startsWith("windows"))
			return wCopyDirectory(sourceDir, targetDir, makeRootDir);

		// Bad directories throw an unchecked exception rather than returning false.
		if(!sourceDir.isDirectory()) throw new RuntimeException("Source Directory {"+
			sourceDir.getAbsolutePath()+"}not a \"Directory\"");

		/* make the dir in the targetDir with same name as the source dir */
		if(makeRootDir) mkdir(targetDir.getAbsolutePath()+File.separator+
					sourceDir.getName());

		// This check runs after the optional mkdir, and mkdir uses mkdirs, so with makeRootDir
		// true a missing target is created, while with false the target must already exist.
		if(!targetDir.isDirectory()) throw new RuntimeException("Target Directory {"+
			targetDir.getAbsolutePath()+"}not a \"Directory\"");

		File[] contents = sourceDir.listFiles();

		boolean result=true;
		String targetPath=null;
		for(int i=0; i<contents.length; i++)
		{
			/* copy the files */
			if(contents[i].isFile())
			{
				// Example: source /a/src, target /b, makeRootDir true and file x.txt give
				// /b/src/x.txt.
				targetPath = targetDir.getAbsolutePath()+File.separator+
								(makeRootDir?sourceDir.getName()+File.separator:"")+
								contents[i].getName();
				// A failed file copy is printed and skipped, so the remaining files are still
				// copied, and result is lowered for that file.
				try
				{
					result &= copy(contents[i].getAbsolutePath(), targetPath);
				}
				catch(RuntimeException error)
				{
					System.out.println(error);
					result = false;
				}
			}
			/* recurse for directories */
			else if(contents[i].isDirectory())
			{
				// The child's target is the directory that holds this level's copies, and
				// makeRootDir is true, so the child recreates its own name there: /a/src/sub with
				// target /b becomes /b/src/sub.
				result &= copyDirectory(	contents[i],
								new File(targetDir.getAbsolutePath()+
									(makeRootDir?File.separator+sourceDir.getName():"")),
								true);
			}
		}

		return result;
	}

	/**
	Copy "from" file to "to".
	*/

	public static boolean copy(String fromFile, String toFile)
	{
		try
		{
			// FileOutputStream creates the target file or truncates an existing one, so its old
			// contents are replaced.
			InputStream in = new FileInputStream(fromFile);
			OutputStream out = new FileOutputStream(toFile);

			copy(in, out);

			out.close();
			in.close();
		}
		catch(IOException ioex)
			{
				// I/O failures become unchecked exceptions, so the method only ever returns true.
				throw new RuntimeException("Unable to copy from ["+fromFile+"] -> ["+toFile+"]. Reason "+
							ioex.getMessage());
			}

		return true;
	}

	public static boolean copy(InputStream in, OutputStream out)
	{
		return copy(in, out, 4096);
	}

	public static boolean copy(InputStream in, OutputStream out, int bufferSize)
	{
		/* create the buffer */
		byte[] buffer = new byte[bufferSize];
		int read=-1;
		try
		{
			// Copies one chunk per read until end of stream, flushing after every chunk; the
			// two-argument form uses 4096-byte chunks.
			while((read=in.read(buffer))!=-1)
			{
				out.write(buffer, 0, read);
				out.flush();
			}
		}
		catch(IOException ioex)
			{
				throw new RuntimeException("Unable to copy from in->out. Reason "+
							ioex.getMessage());
			}

		return true;
	}

	/**
	 * Returns false when the path does not exist or is neither a file nor a directory.
	 */
	public static boolean delete(String path) {
		System.out.println("[FileSystem delete()] About to delete "+path);
		File file = new File(path);
		if(file.exists()) {
			if(file.isFile()) {
				return deleteFile(file);
			} else if(file.isDirectory()) {
				return deleteDirectory(file);
			}
		}
		return false;
	}

	private static boolean deleteFile(File file) {
		return file.delete();
	}

	/**
	 * Children are removed first because File.delete fails on a non-empty directory; a failed
	 * child lowers the result but the loop goes on.
	 */
	private static boolean deleteDirectory(File directory) {
		File[] contents = directory.listFiles();
		boolean result=true;
		for(int i=0; i<contents.length; i++)
		{
			/* delete the files */
			if(contents[i].isFile())
			{
				result &= deleteFile(contents[i]);
			}
			/* recurse for directories */
			else if(contents[i].isDirectory())
			{
				result &= deleteDirectory(contents[i]);
			}
		}

		result &= directory.delete();
		return result;
	}

	public static boolean mkdir(String path) {
		File file = new File(path);
		// mkdirs also creates missing parents, and returns false if the directory already exists.
		return file.mkdirs();
	}

	public static File archive(String archiveFilePath, String directory) throws IOException {
		File dir = new File(directory);
		// The -C dir . arguments make jar store the directory's contents without the directory
		// name; the jar tool is taken from JAVA_HOME.
		String[] commandArgs = new String[] {System.getenv("JAVA_HOME")+File.separator+"bin"+File.separator+"jar",
							"-cf", archiveFilePath,
							"-C", dir.getAbsolutePath(), "."};
		// The process runs in the directory's parent.
		ProcessHandler jarHandler = new ProcessHandler(commandArgs, new HashMap(), dir.getParent());
		jarHandler.execute();
		File archive = new File(archiveFilePath);
		return archive;
	}
	public static File _oldarchive(String archiveFilePath, String directory) throws IOException {
		File archive = new File(archiveFilePath);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive));
		// The empty relative path and the false flag in the three-argument overload leave the root
		// directory's name out of entry paths.
		addToArchive(out, new File(directory), "");
		out.flush();
		out.close();
		return archive;
	}

	static void addToArchive(ZipOutputStream out, File file, String relativePath) throws IOException {
		addToArchive(out, file, relativePath, false);
	}

	/**adds given file to the archive.
	if the file is a directory then its contents are added. The directory
	name is included in the entry path only if includeRootDirName is true.
	*/
	static void addToArchive(ZipOutputStream out, File file, String relativePath, boolean includeRootDirName) throws IOException {
		if( file.isFile() ) {
			// Add ZIP entry to output stream.
			out.putNextEntry(new ZipEntry(relativePath+File.separator+file.getName()));
			// Transfer bytes from the file to the ZIP file
			InputStream in = new FileInputStream(file);
			out.write(getBytes(in));

			// Complete the entry
			out.closeEntry();
			in.close();
		} else if(file.isDirectory()) {
			File[] list = file.listFiles();
			for(int i=0; i<list.length ;i++) {
				// The top call passes "" to its children; deeper levels pass true, so nested names
				// build up: root/sub/f.txt gets entry "/sub/f.txt".
				addToArchive(out, list[i], includeRootDirName?relativePath+File.separator+file.getName():"", true);
			}
		}
	}

	public static byte[] getBytes(InputStream in) throws IOException
	{
		// Sizes the buffer from available() at call time and fills it with a single read call.
		byte[] buffer = new byte[in.available()];
		in.read(buffer);
		return buffer;
	}

	public static String getFileAsString(String filePath) {
		// Each line gets "\r\n" appended, including the last, so original line endings become
		// CRLF.
		StringBuffer buffer = new StringBuffer(4096);
		try {
			BufferedReader br = new BufferedReader(new FileReader(filePath));
			String s;
			while((s = br.readLine()) != null) {
				buffer.append(s);
				buffer.append("\r\n");
			}
			br.close();
		} catch(IOException ioex) {
			ioex.printStackTrace();
		}
		return buffer.toString();
	}

	public static boolean writeToFile(String filePath, byte[] contents) {
		return writeToFile(filePath, contents, false);
	}

	public static boolean writeToFile(String filePath, byte[] contents, boolean append) {
		try {
			// With append false an existing file is truncated first; an IOException is printed and
			// reported as false.
			FileOutputStream out = new FileOutputStream(filePath, append);
			out.write(contents);
			out.flush();
			out.close();
			return true;
		} catch(IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	public static void main(String[] args) throws Exception
	{
		System.out.println(new Date()+" [FileSystem copyDirectory()] begin.");
		// Arguments are source, target and makeRootDir; Boolean.valueOf gives true only for "true"
		// in any case.
		copyDirectory(args[0], args[1],
				Boolean.valueOf(args[2]).booleanValue());
		System.out.println(new Date()+" [FileSystem copyDirectory()] done.");
	}
}
