/*
 * Saves one error message as a text file named by the current time, under the error directory,
 * which is created first if absent. Exceptions are not caught and reach the caller.
 */
package com.dordebex.shopping.cerror;

import android.annotation.SuppressLint;

import com.dordebex.shopping.config.SystemDir;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 写入错误错误信息到文件工具类
 * 
 * 
 */
@SuppressLint("SimpleDateFormat")
public class ErrorWriteFieTool {
	/**
	 * 写错误的信息并存储到错误信息目录下的文件
	 * 
	 * @param msg
	 *            要记录的错误信息
	 */
	public static void writeToFile(String msg) throws Exception {
		File errorDir = new File(SystemDir.DIR_ERROR_MSG);
		if (!errorDir.exists()) {
			errorDir.mkdirs();
		}
		// Names only go down to the second, so a second write within the same second truncates and
		// replaces the first file.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String fileName = SystemDir.DIR_ERROR_MSG + File.separator
				+ sdf.format(new Date()) + ".txt";
		File errorFile = new File(fileName);
		if (!errorFile.exists()) {
			errorFile.createNewFile();
		}
		FileOutputStream fos = new FileOutputStream(errorFile);
		try {
			// Encodes with the default charset. A null msg throws here, leaving an empty file
			// behind.
			fos.write(msg.getBytes());
			fos.flush();
		} finally {
			fos.close();
		}
	}
}
