/*
 * Shares a webpage link to the WeChat timeline and copies images into a public album folder.
 * setContext must run first. It stores the activity, creates and registers the IWXAPI with the
 * given app id, and builds the handler. saveToAlbums copies the image file, then posts a message
 * to that handler. The handler asks the media scanner to index the copy and shows a toast. share
 * checks the network, builds a 100x100 thumbnail from a bundled drawable, and sends the link with
 * the text used as both title and description.
 */
package com.brinovel.libtinman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.brinovel.libtinman.Util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

public class TinShare {
	private static  Activity  mcontext = null;
	public static IWXAPI api;

	public static  void setContext(Activity ctx ,String appid)
	{
		mcontext = ctx;
		api = WXAPIFactory.createWXAPI(mcontext, appid , true);
		api.registerApp(appid);	
		initHandler();
	}
	
	/**
     * 处理发送消息
     */
	private static Handler mainHandler;
    /**
     * The no-argument Handler binds to the Looper of the thread running setContext, so that thread
     * needs one, normally the main thread; the copy can run elsewhere while the scan broadcast and
     * toast run on the handler's thread.
     */
    private static void initHandler()
    {
    	  mainHandler = new Handler(){
    		      @Override
    		      public void handleMessage(Message msg)
    		      {
    		    	  switch(msg.what)
    		    		{
    		    		
    		    		// Scanning the copied file makes it appear in the gallery; the toast only
    		    		// confirms the save.
    		    		case SAVE_TOALBUM:
    		    		{
    		    			File file = (File)msg.obj ;
    		    			//通知album 更新
    		    			Uri uri = Uri.fromFile(file);
    						Intent intent = new Intent( "android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
    						mcontext.sendBroadcast(intent);
    						Toast.makeText(mcontext, "您的作品已保存到相册 ", Toast.LENGTH_SHORT).show(); 	
    					
    		    		}
    		    		break;
    		    		}
    		      }
    	  };
    }

    public static  native void onSuccess();
    public static  native void onFailed();
	
    /**
     * 保存到相册 
     * **/
    public  static  void saveToAlbums(String imgpath)
	{
		copyToAlbum(mcontext ,imgpath);

	}
    
    /**
     * The only message code the handler acts on; other codes are ignored.
     */
    final static public int SAVE_TOALBUM     = 0x02;
 
    
    	
    /**
     * 保存到相册
     * */
	private static void copyToAlbum(Context context,String inPath) 
	{ 
       
         
         // The target is <external storage>/<app_name>/share<millis>.jpg, so two saves in the same
         // millisecond share a name and the second overwrites the first.
         String outPath  = Environment.getExternalStorageDirectory()+ "/"+mcontext.getString(R.string.app_name)+"/"+ getimgname();
         File from = new File(inPath); 
         File to = new File(outPath); 

        	                
         copyfile(from ,to,true);	

	}
	
	 /**
	  * Returns without copying or notifying when the source is missing, is not a regular file, or
	  * cannot be read. Missing parent folders are created, and an existing target is deleted when
	  * rewrite is true.
	  */
	 private static void  copyfile(File fromFile,File toFile,Boolean rewrite )
     {
         if(!fromFile.exists())
         {
             return;
         }
         if(!fromFile.isFile())
         {
             return;
         }
         if(!fromFile.canRead())
         {
             return;
         }
         if( !toFile.getParentFile().exists())
         {
             toFile.getParentFile().mkdirs();
         }
         if(toFile.exists() && rewrite)
         {
             toFile.delete();
         }
  
         FileInputStream fosfrom = null;
         FileOutputStream fosto = null;
         try 
         {
             fosfrom = new FileInputStream(fromFile);
             fosto = new FileOutputStream(toFile);
             
             byte bt[] = new byte[1024];
             int c;             
             while((c = fosfrom.read(bt))>0)
             {
                 fosto.write(bt,0,c);
             }
             
             fosfrom.close();
             fosto.close();
             
             // The album message is posted only after both streams close, so the scanner sees the
             // complete file; a failed copy posts nothing.
             Message s = new Message();
             s.what =  SAVE_TOALBUM;
             s.obj  =  toFile;
             mainHandler.sendMessage(s);
         
         } 
         catch (Exception e) 
         {
             // Both streams are closed and the partial copy is removed.
             e.printStackTrace();
             try { if (fosfrom != null) fosfrom.close(); } catch (IOException e1) {}
             try { if (fosto != null) fosto.close(); } catch (IOException e1) {}
             toFile.delete();
         }
         
        
     }
	 
	/**
     * 获取制定图片名称
     * **/
    private static String getimgname()
    {
    	return "share"+System.currentTimeMillis()+".jpg";
    }
	
	/**
	 * 分享 
	 * */
	public static void share( String link,String szShareContent,String imgpath ,boolean showCloseBtn) throws MalformedURLException, IOException {
		// With no network a toast is shown through runOnUiThread, which lets share be called from
		// a non-UI thread, and nothing is sent.
		if(!TinApplication.isNetworkable())
		{
			mcontext.runOnUiThread(new  Runnable(){
				@Override
				public void run() {
					Toast.makeText(mcontext,"该功能需要连接网络！",Toast.LENGTH_LONG).show();
				}
			});
		}
		else
		{
				WXMediaMessage msg = new WXMediaMessage();
				msg.title = szShareContent;
				msg.description = szShareContent;
				
				// 粗略法
				Bitmap bmp = BitmapFactory.decodeResource(mcontext.getResources(),R.drawable.tinman_wx_share  );
				// The drawable is scaled to a 100x100 thumbnail, and the full-size bitmap is
				// recycled once the scaled copy exists.
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
				bmp.recycle();
				msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);

				WXWebpageObject webpage = new WXWebpageObject();
				// Without a link the game center's share page goes out.
				webpage.webpageUrl = (link == null || link.length() == 0) ? "http://share.example/GameCenter/Page/wxfx" : link;
				msg.mediaObject = webpage;

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.message = msg;
				// The scene is fixed to the timeline, so this method never sends to a single chat.
				req.scene = SendMessageToWX.Req.WXSceneTimeline;// 朋友圈
				api.sendReq(req);
		}
	
	}
	
	/**
	 * Appends the current millisecond time to the type, e.g. "img" at time 1234 gives "img1234"; a
	 * null type gives just "1234".
	 */
	private static String buildTransaction(final String type) {
		return ( type == null)? String.valueOf(System.currentTimeMillis()) :
		type + String.valueOf(System.currentTimeMillis());
		}
}
