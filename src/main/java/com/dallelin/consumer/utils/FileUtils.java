/*
 * Static helpers for cache keys and local files. Cache keys flatten a URL and parameter values
 * into one string, and copyFileToCache copies a file into the application's storage directory. The
 * read and write helpers move whole files through byte buffers, creating parent directories first,
 * and deleteRecursively removes a tree depth-first. I/O failures are logged and show up as a null,
 * empty or absent result rather than being thrown.
 */
package com.dallelin.consumer.utils;

import android.text.TextUtils;

import com.dallelin.consumer.SSWineApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.util.EncodingUtils;

/**
 * Util for handler file
 *
 */
public final class FileUtils {

	/**
	 * build the key of cached file
	 * @param url
	 * @param paramList
	 * @return
	 */
	public static String buildCacheKey(String url, List<NameValuePair> paramList) {
		// Only parameter values enter the key and names are dropped; url "a/b" with values 1 and 2
		// gives "a_b_1_2".
		String str = "";
		for (int i = 0; i < paramList.size(); ++i) {
			str += "_" + paramList.get(i).getValue();
		}
		return url.replace("/", "_") + str;
	}
	
	public static String buildCacheKeyFromMaps(String url, List<Map<String, String>> paramList) {
		String str = "";
		for (int i = 0; i < paramList.size(); ++i) {
			Map<String, String> map = paramList.get(i);
			Set<String> ks = map.keySet();
			Iterator<String> it = ks.iterator();
			while(it.hasNext()){
				String t = it.next();
				str += "_" + map.get(t);
			}
		}
		// Here dots, not slashes, are replaced. Values follow each map's own iteration order, so
		// two maps with equal entries give the same key only if they iterate alike.
		return url.replace(".", "_") + str;
	}

	/**
	 * Returns the path of the copy, or null if the source is missing or an IOException occurs.
	 */
	public static String copyFileToCache(String paramString) {
		String str = null;
		try {
			File localFile1 = new File(paramString);
			String name = localFile1.getName();
			// The copy is named after the source minus its last character, so img.pngx becomes
			// storageDir + img.png. storageDir is joined with no separator, so it must end with
			// one.
			File localFile2 = new File(SSWineApplication.storageDir+name.substring(0, name.length()-1));

			if (!localFile1.exists()) {
				str = null;
				return str;
			}

			InputStream localInputStream = new FileInputStream(localFile1);
			if (!localFile2.exists()) {
				localFile2.createNewFile();
			}
			FileOutputStream localFileOutputStream = new FileOutputStream(
					localFile2);

			byte[] buffer = new byte[1024];
			int count = 0;
			while ((count = localInputStream.read(buffer)) > 0) {
				localFileOutputStream.write(buffer, 0, count);
			}
			localInputStream.close();
			localFileOutputStream.close();
			str = localFile2.getPath();
			return str;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
		return str;
	}

	/**
	 * 二进制写入文件
	 * 
	 * @param bytes
	 * @param targetFile
	 */
	public static void writeBytesToFile(byte[] bytes, String targetFile) {
		ensureFileExists(targetFile);
		try {
			InputStream is = new ByteArrayInputStream(bytes);
			writeStreamToFile(is, targetFile);
			is.close();
		} catch (IOException e) {
			Logger.logException(e);
		}

	}

	private static void writeStreamToFile(InputStream stream, String targetFile) {
		try {
			// An empty target path writes nothing and leaves the stream open for the caller.
			if (!TextUtils.isEmpty(targetFile)) {
				ensureFileExists(targetFile);

				// Passing false truncates, so existing content is replaced rather than appended.
				OutputStream out = new FileOutputStream(targetFile, false);

				byte[] buffer = new byte[255];
				while (true) {
					int readCount = stream.read(buffer);
					if (readCount == -1) {
						break;
					}

					out.write(buffer, 0, readCount);
				}
				stream.close();
				out.flush();
				out.close();
			}
		} catch (IOException e) {
			Logger.logException(e);
		}
	}

	/**
	 * 把文件转换成字符串String
	 * 
	 * @param path
	 * @return
	 */
	public static String readTextFile(String path) {
		byte[] bytes = readFileBytes(path);
		// Decodes as UTF-8; a missing, empty or unreadable file yields an empty string.
		return bytes != null ? EncodingUtils.getString(bytes, "utf-8") : "";
	}

	/**
	 * 把输入流转换成字符串String
	 * 
	 * @param is
	 * @return
	 */
	public static String readStreamToString(InputStream is) {
		String result = "";
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int count = 0;
		byte[] buffer = new byte[1024];
		try {
			while (true) {
				count = is.read(buffer);
				if (count == -1) {
					baos.close();
					is.close();
					break;
				}

				baos.write(buffer, 0, count);
			}
		} catch (IOException e) {
			Logger.logException(e);
		}
		try {
			// Unlike readTextFile, the bytes are decoded as GBK here.
			result = baos.toString("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = "";
		}

		return result;
	}

	private static byte[] readFileBytes(String fileName) {
		byte[] bytes = null;
		try {
			if (new File(fileName).exists()) {
				FileInputStream fin = new FileInputStream(fileName);
				// The buffer is sized by available() and filled with a single read; a file
				// reporting 0 bytes gives null.
				int len = fin.available();
				if (len > 0) {
					bytes = new byte[len];
					fin.read(bytes);
				}
				fin.close();
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

		return bytes;
	}

	/**
	 * 创建文件
	 * 
	 * @param file
	 */
	public static void ensureFileExists(String file) {
		if (!TextUtils.isEmpty(file)) {
			// Everything before the last slash is treated as the directory and created with its
			// parents. A path with no slash only gets the file created.
			int position = file.lastIndexOf("/");
			if (position != -1) {
				String dir = file.substring(0, position);
				File fileDir = new File(dir);
				if (!fileDir.exists()) {
					boolean ok = fileDir.mkdirs();
					Logger.logDebug("mkdirs " + ok + " " + dir);
				}
			}

			File targetFile = new File(file);
			if (!targetFile.exists()) {
				try {
					targetFile.createNewFile();
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}
	}


	public static void deleteFileByPath(String filePath) {
		File file = new File(filePath);
		deleteRecursively(file);
	}

	/**
	 * Children are deleted before their directory because File.delete fails on a non-empty
	 * directory. A path that is neither a file nor a directory is left alone.
	 */
	public static void deleteRecursively(File f) {
		if (f.isFile()) {
			f.delete();
		} else if (f.isDirectory()) {
			File[] childrens = f.listFiles();
			if (childrens != null && childrens.length != 0) {
				for (int i = 0; i < childrens.length; ++i) {
					deleteRecursively(childrens[i]);
				}
				f.delete();
				return;
			}
			f.delete();
		}
	}

}
