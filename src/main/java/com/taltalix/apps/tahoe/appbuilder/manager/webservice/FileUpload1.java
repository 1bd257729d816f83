/*
 * Compiles an uploaded Java source and turns its methods into task records. getMethodNames1 copies
 * the source with copyFile, then methodnames compiles the copy with javac and loads the class
 * named by the file to list its declared methods. InsertXML loads that class again, maps each
 * method's parameter and return types to short type names, and stores them as Task objects in a
 * Wsdetail written through WSManager.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.webservice;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Vector;

class FileUpload1 {
	
	/**
	 * Returns the vector from methodnames; if copying throws an IOException, the message is
	 * printed and an empty vector with no status entry is returned.
	 */
	public static Vector getMethodNames1(String source, String destn) {
		Vector vc = new Vector(10);
		try {
			File srcFile = new File(source);
			File dstFile = new File(destn);
			copyFile(srcFile, dstFile);
			vc = methodnames(destn);
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
		return vc;
	}

	public static boolean deleteFile(File srcFile) throws IOException {
		boolean b = srcFile.delete();
		return b;
	}

	public static boolean InsertXML(String fileName, String WSName, String WSxml) throws ClassNotFoundException {
		System.out.println("Inside InsertXML");
		WSManager wsManager1 = new WSManager();
		wsManager1.loadTaskList(WSxml);
		Wsdetail wsdetail1 = new Wsdetail();
		Vector para = new Vector(1);
		String cname = new File(fileName).getName();
		// The class name is the file name up to its first dot, e.g. "Calc.java" gives "Calc"; a
		// name with no dot makes substring throw.
		int i = cname.indexOf(".");
		cname = cname.substring(0, i);
		Class c1 = Class.forName(cname);
		Method m[] = c1.getDeclaredMethods();
		Object o[] = new Object[m.length];
		Task t[] = new Task[m.length];
		for (i = 0; i < m.length; i++) {
			t[i] = new Task();
		}
		for (i = 0; i < m.length; i++) {
			String methodName = m[i].getName();
			Type inParams[] = m[i].getParameterTypes();
			Type paramcheck = m[i].getGenericReturnType();
			String outparam = "";
			// The array test must come first, because a String[] type prints as "class
			// [Ljava.lang.String;", which also contains "java.lang.String"; other types keep their
			// toString form, such as "int".
			if (paramcheck.toString().contains("Ljava.lang.String") == true) {
				outparam = "String[]";
			} else if (paramcheck.toString().contains("java.lang.String") == true) {
				outparam = "String";
			} else {
				outparam = paramcheck.toString();
			}
			System.out.println("Method Name" + methodName);
			System.out.println("Out para" + outparam);
			// para is shared by all methods, so it is cleared before collecting this method's
			// parameter names.
			para.clear();
			for (int j = 0; j < inParams.length; j++) {
				String temp = "";
				if (inParams[j].toString().contains("Ljava.lang.String") == true) {
					temp = "String[]";
				} else if (inParams[j].toString().contains("java.lang.String") == true) {
					temp = "String";
				} else {
					temp = inParams[j].toString();
				}
				System.out.println("Input parameter" + temp);
				para.add(temp);
			}// for
			String input[] = new String[para.size()];
			for (int j = 0; j < input.length; j++) {
				input[j] = para.elementAt(j).toString();
			}
			String output[] = new String[1];
			output[0] = outparam;
			t[i].setTaskname(methodName);
			t[i].setInputParam(input);
			t[i].setOutputParam(outparam);
			o[i] = t[i];
		}
		wsdetail1.setWslocation("loc1");
		wsdetail1.setWsmandatory(true);
		wsdetail1.setWsname(WSName);
		wsdetail1.setWsversion(1.0);
		wsdetail1.setTask(o);
		System.out.println("Object Length " + o.length);
		wsManager1.createWSdetail(wsdetail1, o);
		return true;

	}

	/**
	 * Both streams are opened before the try, so a missing source or an unwritable target throws
	 * IOException to the caller; errors while copying are only printed and return false.
	 */
	public static boolean copyFile(File in, File out) throws IOException {
		boolean b = false;
		InputStream fis = new FileInputStream(in);
		OutputStream fos = new FileOutputStream(out);
		System.out.println("Uploading...");
		try {
			byte[] buf = new byte[4096];
			int i = 0;
			// read returns -1 at end of stream, which ends the loop; each chunk of up to 4096
			// bytes is written as it is read.
			while ((i = fis.read(buf)) >= 0) {
				fos.write(buf, 0, i);
			}
			b = true;
			System.out.println("File Has Been Uploaded.");
		} catch (Exception e) {
			System.out.println("exp in copy File" + e);
			e.printStackTrace();
		} finally {
			fos.close();
			fis.close();
		}
		return b;
	}

	public static Vector methodnames(String cname) {
		Vector vc;
		Vector vc1 = new Vector(10);
		Vector vv = new Vector(1);
		int status = 0;
		try {
			String loc = new File(cname).getAbsoluteFile().getParentFile().getAbsolutePath();
			String name = new File(cname).getName();
			int i = name.indexOf(".");
			name = name.substring(0, i);
			Process p = Runtime.getRuntime().exec(new String[]{
				System.getenv("JAVA_HOME") + File.separator + "bin" + File.separator + "javac.exe",
				"-d",
				loc,
				cname
			});
			InputStream op = p.getErrorStream();
			InputStreamReader op1 = new InputStreamReader(op);
			BufferedReader br = new BufferedReader(op1);
			String s1;
			// Draining javac's error stream before waitFor keeps the process from stalling on a
			// full output buffer.
			while ((s1 = br.readLine()) != null) {
				vc1.add(s1);
			}
			p.waitFor();
			status = p.exitValue();
			p.destroy();
			Class c1 = Class.forName(name);
			Method m[] = c1.getDeclaredMethods();
			if (m.length > 0) {
				vc1.clear();
			}
			vc = vc1;
			for (i = 0; i < m.length; i++) {
				vc.add(m[i]);
			}
		} catch (Throwable t) {
			System.out.println(t);
			t.printStackTrace();
		}
		// The exit status is appended last in every case, so callers get compiler messages or
		// Method objects followed by an Integer; it stays 0 if an exception came before exitValue.
		vc1.add(Integer.valueOf(status));
		return vc1;
	}
}
