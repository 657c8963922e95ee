/*
 * Downloads one file in the background with resume and MD5 checking, reporting to a Handler that
 * must be set before execute. params[0] is the URL and params[1] the file name. doInBackground
 * first reuses a finished file whose MD5 matches. Otherwise it downloads into a .tmp file from its
 * current length, then renames it and checks the MD5 again. downloadURL makes up to three HTTP
 * attempts and sends STATUS_DOWNING messages, and onPostExecute sends the final status. A stop
 * ends the read loop after the current buffer and keeps the .tmp file for a later resume.
 */
package com.synerel.sdk.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.synerel.sdk.download.utils.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.conn.ConnectTimeoutException;

public class DownloadAsyncTask extends AsyncTask<String, Integer, File> {
	 /**
	  * LOAD_START and LOAD_COMPLETE bound the percentage carried in msg.arg1.
	  */
	 public static int LOAD_START = 0;
	 public static int LOAD_COMPLETE = 100;
	 public static int LOAD_KEEPCUR = -1;
	
	 
	 private static final String TAG="DownloadAsyncTask";
	 private static final int READ_STREAM_ONCE = 64*1024;
	 private static final int RETRY=3;
	 /**
	  * Base retry delay: attempt n sleeps n times this afterwards, so three failures wait 0, 6000
	  * and 12000 ms.
	  */
	 private static int RETRY_INTERVEL_TIME = 6000; //毫秒
	 
     private long fileSize = 0;
     private long loadedSize = 0;
     private int loadedPro = LOAD_START;
     private Handler handler;
     /**
      * Volatile because setStopFlag can be called from another thread while the read loop polls
      * it.
      */
     private volatile boolean mStopFlag=false;
     /**
      * Reset at the start of each attempt, so after the loop it reflects the last attempt; an MD5
      * mismatch after a full download also sets it.
      */
     private boolean mNetworkError=false;//最终状态
     
     private String tag;
     private String mMD5 = "";
     private File downloadfile = null;
     private final String mSoftwareSuffix = "";
     private String downloadFilePath="";
     
	@Override
    protected File doInBackground(String... params) {// 必须重写的方法，异步执行后台线程将要完成的任务
    	// Overwrites any tag given through setGameId, so every message is tagged with params[1].
    	tag = params[1];    
        String suffix = getSuffix();  
        
    	String path = FileDirManager.getFilePath();
    	File oldFile;
    	// 1.先找主目录并检查是否完整
		oldFile = new File(path, params[1].concat(suffix));
    	if(!oldFile.exists())
    	{
    		oldFile = new File(FileDirManager.getPrivateFilePath(), params[1].concat(suffix));
    	}
    	// 如果找到该文件，并且有MD5，检查md5
    	if (oldFile.exists() && mMD5 != null) {
    		boolean cm = false;
    		// An empty file, or one whose MD5 differs, is deleted and downloaded again.
    		if(oldFile.length() > 0){
    			if(mMD5 != null)
    				cm = CheckMD5(mMD5, oldFile.getPath());
    		}
    		if (cm) {
    			loadedPro = LOAD_COMPLETE;
    			return oldFile;
            } else {
            	oldFile.delete(); // 有原文件，如果MD5检查不符，删除该文件
	        }
        }    
    	
		// 创建tmp文件，用于下载
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
        	downloadfile = new File(path, params[1].concat(suffix) + ".tmp");
        }else
        {
        	downloadfile = new File(FileDirManager.getPrivateFilePath(),  params[1].concat(suffix) + ".tmp");
        }
		
		// 检查之前的断点
        if (downloadfile.exists()) 
        {
            // The length of an existing .tmp file becomes the resume offset sent in the Range
            // header.
            loadedSize = (int)downloadfile.length();// 已经下载的文件大小
            Log.w(TAG, "downoffset======" + loadedSize);
        } 
        else 
        {        
            try 
            {            
            	downloadfile.createNewFile();             
            } catch(IOException ex){
            	ex.printStackTrace();
            	// loadedPro is still below LOAD_COMPLETE, so onPostExecute reports STATUS_FAILED.
            	return null;
            }
        }
		
		// 下载文件到tmp
        String DownloadUrl = params[0];
        downloadURL(DownloadUrl);
        
        File file = null;
        if (loadedPro == LOAD_COMPLETE) 
        {            
        	file = new File(downloadfile.getParent(), params[1].concat(suffix));
        	downloadfile.renameTo(file);	
        	downloadFilePath=file.getPath();
        	
        	boolean cm=true;
    		if(mMD5!=null)
    			cm=CheckMD5(mMD5,downloadFilePath);

			// On a mismatch, mNetworkError makes onPostExecute report STATUS_FAILED even though
			// loadedPro is complete.
			if(!cm)
			{
				file.delete();
				mNetworkError=true;			
			}
        }        
        return file;
    }

	@Override
    protected void onPostExecute(File result) {// 后台操作结束，返回结果到UI线程
		Message msg = new Message();
		msg.obj = tag;
		// STATUS_NETWORKERROR is reported when the last attempt failed; STATUS_FAILED otherwise,
		// as after setStopFlag.
		if(loadedPro != LOAD_COMPLETE)
		{
			msg.arg1 = loadedPro;
			if(mNetworkError)
				msg.what =DownloadManager.DownFileStatus.STATUS_NETWORKERROR;
			else
				msg.what = DownloadManager.DownFileStatus.STATUS_FAILED;
		}
		else
		{
			if(mNetworkError){
				msg.what = DownloadManager.DownFileStatus.STATUS_FAILED;
			}else{
				msg.what = DownloadManager.DownFileStatus.STATUS_FINISH;
			}
			// Only the completed branch attaches the path, under the key filepath.
			Bundle b=new Bundle();
			b.putString("filepath", downloadFilePath);
			msg.setData(b);
		}
		
		msg.arg1 = loadedPro;
		
		handler.sendMessage(msg);	
        super.onPostExecute(result);
    }
	
	@Override
    protected void onCancelled() {
        super.onCancelled();       
        mStopFlag=true;              
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    
    /**
     * Text appended to params[1] for the final and .tmp names; subclasses can override it.
     */
    protected String getSuffix()
    {
    	return mSoftwareSuffix;
    }	
    
    public void setHandler(Handler h)
    {
    	handler = h;
    }    
    
    public void setStopFlag()
    {
    	mStopFlag=true;
    }
    
    public void setSoftwareMD5(String md5)
    {
    	mMD5=md5;
    }
    
    public void setGameId(String gameId)
    {
    	tag = gameId;
    }
    
    private void downloadURL(String url)
    {
		// When already stopped, no request is made and only STATUS_PAUSE is sent.
		if(!mStopFlag && !isCancelled()) 
		{
			HttpHelper http = new HttpHelper();
	        InputStream inputStream;
	        FileOutputStream fileOutput;
	        long tmpFileSize;
	      
	    	//最多重试3次
            for(int retriedCount=0;retriedCount < RETRY;retriedCount++)
            {            	
            	inputStream=null;
            	fileOutput = null;
            	
            	mNetworkError=false;
	            try 
	            {
	            	http.readMode().url(url).
					header("Connection", "keep-alive").header("Range", "bytes=" + loadedSize+"-").
					send();
	                  
	                if(http.isSuccessful())
	                {
    					tmpFileSize = http.getContentLength();
    					// Without a Content-Length the total is unknown, so this returns at once
    					// with no further attempts.
    					if(tmpFileSize == -1)
    					{
    						mNetworkError=true;    						    						
    						return ;
    					}
    					// A server that ignores the range sends the whole file again, which then
    					// replaces the partial one.
    					if (loadedSize > 0 && http.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
    					{
    						loadedSize = 0;
    					}
    					Log.w(TAG, "start offset:"+loadedSize+" partial size:"+tmpFileSize);
    					// The response holds only the remaining bytes: with 200 bytes on disk and
    					// 800 returned, fileSize is 1000.
    					fileSize = loadedSize+tmpFileSize;
                    	inputStream = http.getBody();
	               	    	
	                    // A .tmp file in the private directory is opened through the Context by
	                    // name. Append mode on resume keeps the bytes already written.
	                    if (downloadfile.getParent().equals(FileDirManager.getPrivateFilePath())) 
	                    {
    						fileOutput = Download.getApplication()
    								.openFileOutput(downloadfile.getName(),
    										(loadedSize > 0 ? Context.MODE_APPEND : Context.MODE_PRIVATE) | Context.MODE_WORLD_READABLE);
    					} 
	                    else 
	                    {
    						fileOutput = new FileOutputStream(downloadfile, loadedSize > 0);
    					}
	                    
	                    //每百分之一回报一次进度
    					byte[] buffer = new byte[READ_STREAM_ONCE];
	                    // Reports about every 1%: with fileSize 1000, every 10 bytes, which in
	                    // practice means once per buffer read.
	                    int iReportEveryReadbytes = (int)( fileSize / 100 );
	                    if( (fileSize != 0) )
                        {
	                        loadedPro = (int) (loadedSize * 100 / fileSize);       
                        }
	                    int iCurReadBytes = 0;
	                    int numRead;	                    
    					while ((numRead = inputStream.read(buffer)) != -1) 
    					{
    						fileOutput.write(buffer, 0, numRead);
    						loadedSize += numRead;
    						
    						iCurReadBytes += numRead;
    						//达到百分之一或下载完成时通知ui层更新进度
    						if((loadedSize >= fileSize) || (iCurReadBytes >= iReportEveryReadbytes ))
                            {
                                iCurReadBytes = 0;     
                                
                                // Reaching the expected size is the only way loadedPro becomes
                                // LOAD_COMPLETE.
                                if( loadedSize >= fileSize )//检查END
                                {
                                	loadedPro = LOAD_COMPLETE;
                                }
                                else//按已下载字节计算
                                {
                                	loadedPro = getProgress(loadedSize);
                                	// For very large files the float ratio can round to 1.0 before
                                	// the last byte. Capping at 99 keeps 100 for the real end.
                                	if(loadedPro == LOAD_COMPLETE)//最后一次在complete结束
                                	{
                                		loadedPro--;
                                	}
                                }                                 
                                
                                if(!mStopFlag && !isCancelled())
                                {                         
        							Message msg = new Message();
        							msg.obj = tag;
        							msg.what = DownloadManager.DownFileStatus.STATUS_DOWNING;
        							msg.arg1 = loadedPro;
        							handler.sendMessage(msg);
                                }
                            }    
    						
    						//检查abort信号
    						if(mStopFlag || isCancelled()) 
    						{
    							fileOutput.flush();
    							cancelMessage();
    							return ;
    						}
    					}    	
    					// The stream ended, so there is no retry; completion depends only on
    					// whether the expected size was reached.
    					return ;
	                }   
	                else
	                {
	                	mNetworkError=true;	                	                	
	                }
	            } 
	            catch (ConnectTimeoutException ex) 
	            {           
	            	mNetworkError=true;	            	
	            	ex.printStackTrace();	            	
	            }
	            catch (IOException ex ) 
	            {
	            	mNetworkError=true;	            	
            		ex.printStackTrace();	            		            	
	            } 
	            finally
	            {
		            try
		            {
		            	if(inputStream != null)
		            		inputStream.close();
		            	if(fileOutput != null){
		            		fileOutput.flush();
		            		fileOutput.close();
		            	}		            		
		            		
		            } catch (IOException e)
		            {
						e.printStackTrace();
					}
		            http.close();
	            }
				
            	try
            	{
    	        	Thread.sleep(RETRY_INTERVEL_TIME * (retriedCount));
    	        } catch (InterruptedException e) 
    	        {
    	        	e.printStackTrace();
    	        	// Restores the interrupt status and gives up the remaining attempts.
    	        	Thread.currentThread().interrupt();
    	        	return ;
    		    }
            } 		    		
		} 
		else
		{
			cancelMessage();
		}		
    }
    
    /**
     * Sends STATUS_PAUSE with the last percentage, both for a stop before the request and for one
     * during the read loop.
     */
    private void cancelMessage()
    {
    	Message msg = new Message();
		msg.obj = tag;
		msg.what = DownloadManager.DownFileStatus.STATUS_PAUSE;	
		msg.arg1 = loadedPro;
		handler.sendMessage(msg);		    		
    }
    
    private int getProgress(long loaded) {
		// Truncates: 995 of 1000 bytes gives 99; a fileSize of 0 or 1 gives 0.
		return fileSize > 1 ? ((int) ((loaded / (float) (fileSize) * 100))) : 0;
	}
    
    private boolean CheckMD5(String strCurrentMD5, String strLocalApkPathName)
	{
    	String strLocalMD5 = MD5.md5sum(strLocalApkPathName);
	    // Case-insensitive, so an upper-case expected hash matches a lower-case computed one.
	    return strCurrentMD5.equalsIgnoreCase(strLocalMD5);
	}
    
    /**
     * Accepts every buffer; subclasses can override it.
     */
    protected boolean CheckFileAtBegining(byte[] buffer,int numRead)
    {
    	return true;
    }
    
    /**
     * Set only when a .tmp file is renamed; it stays empty when an existing file passed the MD5
     * check.
     */
    public String getDownloadFilePathName(){
    	return downloadFilePath;
    }
	 
}
