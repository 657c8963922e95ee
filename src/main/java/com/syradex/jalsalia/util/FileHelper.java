/*
 * Deletes single files and whole directory trees. deleteDir works depth-first, sending files to
 * deleteFile and subfolders back to itself, then removes the emptied folder.
 */
package com.syradex.jalsalia.util;

import java.io.File;

public class FileHelper {
	/**
	 * 删除文件
	 * @param file
	 * @return
	 */
	public static boolean deleteFile(File file){
		if (null != file && file.exists() && !file.isDirectory()){
			// When immediate deletion fails, it is deferred to VM exit and true is still returned,
			// so true only means the file existed.
			if(!file.delete()){
				file.deleteOnExit();
			}
			return true;
		}else{
			return false;
		}
		
	}
	
	
	/**
	 * 删除文件夹和它下面的子文件及子文件夹
	 * @param tmpFileDir 文件夹
	 * @return
	 */
	public static boolean deleteDir(File tmpFileDir) {
		if (null != tmpFileDir && tmpFileDir.exists() && !tmpFileDir.isFile()) { // 判断传入的路径是否是文件夹
			File[] fileList = tmpFileDir.listFiles(); // 获得文件夹下的所有文件
			for (File file : fileList) {
				if (file.isFile()) { // 判断是否为文件
					deleteFile(file);
				} else if (file.isDirectory()) { // 判断是否为文件夹
					deleteDir(file); // 如果为文件夹则递归进行删除下一级
				}
			}
			tmpFileDir.delete(); // 最后删除本文件夹
			return true;
		}else{
			return false;
		}
	}

}
