/*
 * Downloads the update package named by the first entry of the service's updateInfos on a
 * background thread and saves it under a yjd folder in external storage. It shares state with
 * UpdateService: it sets apkFile and progress, and checks the downloading flag on every buffer.
 * Results go back through the service's handler as code 0x003 with a percentage, 0x002 with the
 * file, or 0x004 with an error text.
 */
package com.dallelin.consumer.utils;

import android.os.Environment;
import android.os.Message;

import com.dallelin.consumer.model.AppVersion;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;

/**
 * 
 * 下载线程
 * 
 */
final class UpdateDownloadThread extends Thread {
	final UpdateService service;

	UpdateDownloadThread(UpdateService service) {
		this.service = service;
	}

	@Override
	public final void run() {

		try {
			URL url = new URL(((AppVersion) service.updateInfos.get(0)).url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();// 获得安装包的长度
			InputStream is = conn.getInputStream();
			if (is != null) {
				// 创建指定目录
				File rootFile = new File(
						Environment.getExternalStorageDirectory(), "/yjd");
				if (!rootFile.exists() && !rootFile.isDirectory())
					rootFile.mkdir();
				service.apkFile = new File(
						Environment.getExternalStorageDirectory(),
						"/yjd/"
								+ ((AppVersion) service.updateInfos.get(0)).appName
								+ ".apk");
				// 已存在的同名文件先删除再重新创建
				if (service.apkFile.exists()) {
					service.apkFile.delete();
					service.apkFile.createNewFile();
				}
				BufferedInputStream bis = new BufferedInputStream(is);
				FileOutputStream fos = new FileOutputStream(service.apkFile);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				long total = 0;
				byte[] buffer = new byte[1024 * 1];
				int co = 0;
				while ((co = bis.read(buffer)) != -1) {
					// A true downloading flag ends the loop early, and the check after the loop
					// then deletes the partial file instead of reporting success.
					if (service.downloading) {
						break;
					} else {
						bos.write(buffer, 0, co);
						total += co;
						// 下载百分比增加至少5时才提示改变
						int pro = (int) (((double) total / (double) length) * 100);
						// Progress is sent only in steps of at least five points: with progress at
						// 10, a pro of 14 sends nothing, while 15 is sent and stored.
						if ((pro - service.progress) >= 5) {
							service.progress = pro;
							Message msg = service.handler.obtainMessage(0x003,
									pro);
							service.handler.sendMessage(msg);
						}
					}
				}
				bos.flush();
				bos.close();
				fos.flush();
				fos.close();
				is.close();
				bis.close();
			}
			if (!service.downloading) {
				// 成功下载
				Message msg = service.handler.obtainMessage(0x002,
						service.apkFile);
				service.handler.sendMessage(msg);
			} else {
				// 删除没有下载完成的文件
				service.apkFile.delete();
			}

		} catch (ClientProtocolException e) {
			// 发送错误信息
			Message msg = service.handler.obtainMessage(0x004, "下载更新文件失败");
			// All three catch branches send the same 0x004 text, so the handler cannot tell the
			// error kinds apart.
			service.handler.sendMessage(msg);
		} catch (IOException e) {
			// 发送错误信息
			Message msg = service.handler.obtainMessage(0x004, "下载更新文件失败");
			service.handler.sendMessage(msg);
		} catch (Exception e) {
			// 发送错误信息
			Message msg = service.handler.obtainMessage(0x004, "下载更新文件失败");
			service.handler.sendMessage(msg);
		}
	}
}
