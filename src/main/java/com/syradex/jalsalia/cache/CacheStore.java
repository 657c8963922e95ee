/*
 * Keeps cached data as files under a root directory taken from FileDirManager, spread over bucket
 * subdirectories chosen from the key's hash code, and exposes them through ICache plus raw read
 * and write streams. The single instance is built when the class initialises, and its constructor
 * starts a daemon thread that runs two independent checks every ten minutes: a size check and a
 * capacity check. CleanCacheStore runs a one-off sweep on a separate thread and reports back
 * through a Handler. Every method maps keys to paths with the same hash and character stripping,
 * so an entry written by put or getWriteStream is the one that get, getReadStream, exists and
 * remove find.
 */
package com.syradex.jalsalia.cache;

import android.os.Handler;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.util.FileDirManager;
import com.syradex.jalsalia.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/*******************************************************************************
 * file based L2 cache store. when CacheStore is instantiated
 * it starts a maintenance thread that checks the cache every 10 minutes.
 * if the cache is stored in the internal files dir and its size reaches
 * MAX_CACHE_SIZE, the listed cache files (except .apk and .tmp) are removed.
 * if the number of cache files reaches MAX_CACHE_CAPACITY, files older
 * than EXPIRATION_TIME (except .apk and .tmp) are removed.
 ******************************************************************************/

/*******************************************************************************
 * 文件基础的二级缓存，当CacheStore初始化之后就开启了一个
 * 维护线程，这个线程会每十分钟检测一下缓存的情况，如果
 * 缓存存放在内部文件目录且占用大小达到MAX_CACHE_SIZE, 就删除列出的缓存文件
 * （.apk和.tmp除外）；如果缓存文件个数达到MAX_CACHE_CAPACITY，就删除过期的缓存文件
 ******************************************************************************/
public class CacheStore implements ICache<String>{
    
    /**
     * CleanCacheStore reassigns this, which moves the root for later key lookups and for the
     * maintenance thread's files-directory check. cacheRoot is not updated.
     */
    private String filePath;//缓存文件存放的地址
    
    //缓存存储的最大值（字节）
    private static final int  MAX_CACHE_SIZE = 4096 ;
    /// <summary>
    /// Cleaning inteval in millisecond,  default 10*60*1000L
    /// </summary>
    private static final int CLEANING_INTERVAL = 10*60*1000;
    /** maximum capacity of the store */
    private static final int MAX_CACHE_CAPACITY = 200;
    
    /** absolute expiration time in millisecond, default 4 days */
    private static final int EXPIRATION_TIME = 4*24*60*60*1000;
    /**
     * Created eagerly during class initialisation, so the first use of the class also starts the
     * maintenance thread.
     */
    private static final CacheStore instance = new CacheStore();
    /**
     * Fixed at construction; the maintenance thread, getCacheSize and getCacheSizeShow all walk
     * this directory.
     */
    private  File cacheRoot;
    public static CacheStore getInstance()
    {
        return instance;
    }

    /**
     * Collects a depth-first listing into files, capped at MAX_CACHE_CAPACITY entries. Each
     * directory is added after its contents, so deleting in list order empties children before
     * their parent. listFiles returns null for a missing or unreadable directory, which leaves
     * files unchanged. When a recursive call fills the list, the caller breaks without adding the
     * directory.
     */
    private static void listFiles(Collection<File> files, File file)
    {
        File[] dirOrFiles = file.listFiles();
        if (dirOrFiles != null)
        {
            for (File dirOrFile : dirOrFiles) 
            {
                if (dirOrFile.isDirectory())
                {
                    listFiles(files, dirOrFile);
                    if (files.size() >= MAX_CACHE_CAPACITY)
                        break;
                    files.add(dirOrFile);
                }
                else
                {
                    if (files.size() >= MAX_CACHE_CAPACITY)
                        break;
                   
                    files.add(dirOrFile);
                }
            }
        }
    }
    
    /**
     * Sums file lengths recursively, with no cap on the number of entries; an unlistable root
     * gives 0.
     */
    private long getCurrentCacheSize(File root)
    {
        long size = 0;
        File[] dirOrFiles = root.listFiles();
        if (dirOrFiles != null)
        {
            for (File dirOrFile : dirOrFiles) 
            {
                if (dirOrFile.isDirectory())
                {
                    size += getCurrentCacheSize(dirOrFile);
                }
                else
                {
                    size += dirOrFile.length();
                }
            }
        }

        return size;
    }
    
    /**
     * Singleton constructor
     */
    private CacheStore() 
    {
    	filePath = FileDirManager.getFilePath();
        cacheRoot = new File(filePath);
        // Each pass makes a fresh listing for the capacity check, so files removed by the size
        // check in the same pass are not counted again.
        Thread t = new Thread()
        //启动一个维护线程，维护线程每十分钟检测一下缓存占用情况
        {
            public void run()
            {
                List<File> allCache = new ArrayList<File>();

                while (true)
                {
                    // The size rule applies only when the root equals the app's internal files
                    // directory as an absolute path; for any other root the block is skipped
                    // whatever the size.
                    if (filePath.equals(AppContent.getInstance().getFilesDir().getAbsolutePath())&&(getCurrentCacheSize(cacheRoot) >= MAX_CACHE_SIZE))
                    {
                        allCache.clear();
                        listFiles(allCache, cacheRoot);
                        for (File file : allCache)
                        {
                            // contains rather than endsWith, so any name holding .apk or .tmp
                            // anywhere is kept. Directories in the list are deleted too, which
                            // succeeds only once they are empty.
                            if (file.getName().contains(".apk") || file.getName().contains(".tmp"))
                            {
                                continue;
                            }
                            file.delete();
                        }
                    }
                    //当缓存文件个数达到MAX_CACHE_CAPACITY时，删除过期的缓存文件
                    allCache.clear();
                    listFiles(allCache, cacheRoot);
                    // allCache is a local list and cannot be null; because listFiles stops at
                    // MAX_CACHE_CAPACITY, this branch runs only when the cap was reached.
                    if (allCache != null && allCache.size() >= MAX_CACHE_CAPACITY)
                    {
                        Date now = new Date();
                        Iterator<File> iterator = allCache.iterator();
                        while(iterator.hasNext())
                        {
                            File file = iterator.next();
                            // Directories are removed regardless of age, but only if already
                            // empty.
                            if(file.isDirectory())
                            {
                                file.delete();                                
                            }
                            else
                            {
                                // Example: EXPIRATION_TIME is 345,600,000 ms. A file last modified
                                // five days ago gives 432,000,000, so it is removed unless its
                                // name contains .apk or .tmp.
                                if (now.getTime() - file.lastModified() >= EXPIRATION_TIME
                                        && !file.getName().contains(".apk") && !file.getName().contains(".tmp"))
                                {
                                    if (!file.delete())
                                    {
                                        file.deleteOnExit();
                                    }
                                }
                            }
                        }
                    }
                    
                    // An interrupt only ends the current wait early; the loop has no exit, and as
                    // a daemon the thread does not keep the process alive.
                    try 
                    {
                        Thread.sleep(CLEANING_INTERVAL);
                    }
                    catch (InterruptedException igored)
                    {
                    }
                }
            }
        };

        t.setDaemon(true);
        t.start();
    }
    
    private String getHashFilepath(String key)
    {
    	if (StringUtil.isEmptyOrNull(key))
    		return null;
    	
    	String filename;
    	String hashCode = String.valueOf(Math.abs(key.hashCode() ) % 1000);
    	filename = filePath + "/" + hashCode + "/" 
    			+ key.replace("//", "").replace(":", "").replace("/", "").replace(".", "");
    	return filename;
    }
    
    /**
     * Bucket part only; put, remove and exists join it with getFileName to rebuild the
     * getHashFilepath path.
     */
    private String getHashDirpath(String key)
    {
    	if (StringUtil.isEmptyOrNull(key))
    		return null;
    	
    	return String.valueOf(Math.abs(key.hashCode() ) % 1000);
    }
    
    private String getFileName(String key)
    {
    	if (StringUtil.isEmptyOrNull(key))
    		return null;
    	
    	return key.replace("//", "").replace(":", "").replace("/", "").replace(".", "");
    }

    /**
     * Returns an open FileInputStream rather than the data, without refreshing the modification
     * time as getReadStream does. A null or empty key gives a null path, and new File(null) throws
     * NullPointerException.
     */
    @Override
    public Object get(String key) {

        File file = new File(getHashFilepath(key));

        if (file.exists())
        {
        	FileInputStream in = null;
        	try
        	{
	            in = new FileInputStream(file);
	            if (null == in) 
	            {
	                return null;
	            }
	            
	        }
        	catch(FileNotFoundException e)
        	{
        		return null;
        	}
        	// the caller must close the returned stream
        	return in;
        } 
        else
        {
        	return null;        	
        }        
    }

    /**
     * Any non-null stream is returned; defaultValue appears only when the file is absent or cannot
     * be opened.
     */
    @Override
    public Object get(String key, Object defaultValue) {
        Object obj = get(key);
        return (obj != null) ? obj : defaultValue;
    }

    /**
     * val must be an InputStream or the cast throws ClassCastException. It is read to the end and
     * closed in every case. A null or empty key makes getFileName return null, and new File(dir,
     * null) throws NullPointerException.
     */
    @Override
    public synchronized void put(String key, Object val) {
    	
        File dir = new File(filePath + "/" + getHashDirpath(key));
        dir.mkdirs();
    	
        File file_path = new File(dir, getFileName(key));
        InputStream in = (InputStream)val;
        FileOutputStream out = null;
    	
        try 
        {
        	
        	// Opening the output truncates any earlier entry for the same key.
        	out = new FileOutputStream(file_path);
        	byte[] b = new byte[8192];
        	int temp = -1;
        	// Copies until read returns -1. An IOException deletes the partially written file.
        	while ((temp = in.read(b)) > -1)
        	{
        		out.write(b, 0, temp);
        	}
        }
        catch (FileNotFoundException e1)
        {
        	// When the file cannot be created, the error is only printed and put returns normally.
        	e1.printStackTrace();
        } 
        catch (IOException e) 
        {
        	file_path.delete();
		}
        finally
        {
        	if (null != in)
        	{
        		try 
        		{
        			in.close();
				} 
        		catch (IOException e) 
        		{
				}
        	}
        	
        	if (null != out)
        	{
        		try 
        		{
        			out.close();
				} 
        		catch (IOException e) 
        		{
				}        		
        	}
        }
    }

    
    /**
     * 获取缓存读写流-读
     * @param key
     * @return
     */
    public InputStream getReadStream(String key) {

    	// This local shadows the field; it is null for a null or empty key, and then null is
    	// returned.
    	String filePath = getHashFilepath(key);
    	FileInputStream in = null;
    	
    	if (null != filePath)
    	{
	    	File file = new File(filePath);
	    	if (file.exists()) 
	    	{
	            // The maintenance thread measures age from lastModified, so every read through
	            // here restarts the expiry window.
	            try {
	            	/*
	            	 * The modify operation on the file is for record the time that cache is retrived in order to 
	            	 * take the most important cache should be keep or not.
	            	 *  */	
	                file.setLastModified(System.currentTimeMillis()); 
	                in = new FileInputStream(file);
	                
	            } catch ( IllegalArgumentException  ignored) {}
	            catch (FileNotFoundException e) {}
	        }
    	}
        // Null when the key is empty or the file is absent or cannot be opened; otherwise the
        // caller must close it.
        return in;
	}
    
    /**
     * 获取缓存读写流-写
     * @param key
     * @return
     */
    public OutputStream getWriteStream(String key) {
    	
    	// A null or empty key throws NullPointerException here; I/O failures instead return null.
    	File file = new File(getHashFilepath(key));
        FileOutputStream out = null;
        
    	try {
            // The bucket directory is created first, since createNewFile needs it.
            file.getParentFile().mkdirs();
            // createNewFile leaves an existing file as it is; the FileOutputStream that follows
            // truncates it either way.
            file.createNewFile(); 
            out = new FileOutputStream(file);
        } catch (IOException e) {
        	
        }
    	return out;	
	}
    
    /**
     * 获取缓存读写流-写
     * @param key
     * @param length 未使用
     * @return
     */
    public OutputStream getWriteStream(String key, int length) {
    	
    	// Same steps as the one-argument overload; length is never read.
    	File file = new File(getHashFilepath(key));
        FileOutputStream out = null;
    	
    	try {
            file.getParentFile().mkdirs();
            file.createNewFile(); 
            out = new FileOutputStream(file);
        } catch (IOException e) {
        	
        }
    	return out;	
	}

    /**
     * When delete fails, whether the file is missing or cannot be removed, deleteOnExit queues it
     * for normal JVM shutdown.
     */
    @Override
    public void remove(String key) { 
        File file = new File(filePath + "/" + getHashDirpath(key) + "/" + getFileName(key));
        if (!file.delete())
        {
        	file.deleteOnExit();
        }
    }

    @Override
    public boolean exists(String key) {
    	File file = new File(filePath + "/" + getHashDirpath(key) + "/" + getFileName(key));
        return file.exists();
    }
    
    public void CleanCacheStore(final Handler handler)
    {
    	// Re-reads the root and stores it in the field, while cacheRoot keeps the path from
    	// construction.
    	filePath = FileDirManager.getFilePath();
		final File cacheRoot = new File(filePath);
		Thread t = new Thread()
		//启动一个线程清理缓存文件，完成后通知handler
		{
		public void run()
		{
			List<File> allCache = new ArrayList<File>();
			// Only the first MAX_CACHE_CAPACITY entries are handled per call, so a larger tree
			// needs repeated calls.
			listFiles(allCache, cacheRoot);
			
			if(allCache != null)
			{
				Date now = new Date();
				Iterator<File> iterator = allCache.iterator();
				while(iterator.hasNext())
				{
					File file = iterator.next();
					if(file.isDirectory())
					{
						file.delete();                                
					}
					else
					{
						// This sweep ignores age and spares names containing .apk or .txt, unlike
						// the maintenance thread, which spares .tmp.
						if (!file.getName().contains(".apk") && !file.getName().contains(".txt"))
						{
							if (!file.delete())
							{
								file.deleteOnExit();
							}
						}
					}
				}
			}
				
			// Posts a message with what 0 to the handler's thread after the sweep finishes.
			handler.sendEmptyMessage(0);
			}
		};
		t.setDaemon(true);
		t.start();		
		
    }
    
    /**
     * Walks the whole tree on the calling thread on every call.
     */
    public long getCacheSize()
    {
    	return getCurrentCacheSize(cacheRoot); 
    }
    
    public CharSequence getCacheSizeShow()
    {
    	return getShowCache(getCurrentCacheSize(cacheRoot));
    }
    
    /**
     * From 1 MB up, dividing by 104857.0 (a tenth of 1048576) and rounding gives tenths of a
     * megabyte. Example: 1,572,864 bytes rounds to 15 and shows "1.5M". Below that, 1,536 bytes
     * gives 1.5, which rounds to "2KB".
     */
    private CharSequence getShowCache(long size)
    {
    	String cacheInfo;
    	int int_result = 0;
    	if(size >= 1024 * 1024)
    	{
    		int_result = (int) Math.round(size / 104857.0);
    		cacheInfo = (int_result / 10.0 ) + "M";    	    		
    	}
    	else
    	{
    		// Whole kilobytes, rounded.
    		int_result = (int) Math.round(size / 1024.0);
    		cacheInfo = int_result + "KB";
    	}
    	
    	return cacheInfo;  	
    }
    
}
