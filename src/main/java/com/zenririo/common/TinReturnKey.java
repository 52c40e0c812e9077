/*
 * Shows a confirm-to-exit dialog on the UI thread and finishes the current Activity when the user
 * confirms. execute posts its work to the handler from ZenriRio. It builds the dialog once and
 * caches it in cDialog, and later calls only re-show the cached dialog. It relies on
 * ZenriRio.SetContext having run, since that sets both the context and the handler. The private
 * custom_Dialog is a fixed-size exit dialog that routes its two buttons to an ICustom_Dialog
 * callback.
 */
package com.zenririo.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.example.zenririo.R;
import com.zenririo.userCenter.SureOrCancelDialog;

public class TinReturnKey {
	/**
	 * Shared across calls and never cleared, so the question text built from the app name is fixed
	 * at first use.
	 */
	static Dialog cDialog=null;
	
	public static void execute() throws Exception{
		
		
		Log.d("test", "TinReturnKey--execute");

		// Checked before posting so the failure reaches the caller instead of surfacing later
		// inside the posted Runnable.
		if (ZenriRio.mContext == null) {
			throw new Exception(" ZenriRio.mContext==null "); 
		}

		ZenriRio.getUIHandler().post(new Runnable() {

			@Override
			public void run() {
				//退出的判断
				if(cDialog==null){
					
					final String appname=TinInfo.appname();

			SureOrCancelDialog.ISureOrCancel iSure=new SureOrCancelDialog.ISureOrCancel() {
				
				@Override
				public void sure() {
					 ((Activity)ZenriRio.mContext).finish();  
					
				}
				
				@Override
				public void cancel() {
					
					
				}
			};
				// When TinInfo.appname() is null, the generic word 应用程序 is put into the question
				// instead.
				cDialog= SureOrCancelDialog.getInstanceChoosePhoto(ZenriRio.mContext, iSure, "取消", "退出", "您确定要退出"+(appname==null?"应用程序":appname)+"?");

				}else{
					
					cDialog.show();
				}
				
			}
		});
	}
	
	private interface ICustom_Dialog{
		
		void exit();
		void cancel();
		
		
	}

	private static  class custom_Dialog extends Dialog implements View.OnClickListener{
		  
		public int with=0;
		public int height=0;
        private ICustom_Dialog mCustom_Dialog;
        
		 public custom_Dialog(Context context,ICustom_Dialog iCustom_Dialog) {   
		        super(context,R.style.recordname_dialog);   
		        // Tapping outside closes the dialog without calling either callback.
		        this .setCanceledOnTouchOutside( true );   
		        mCustom_Dialog=iCustom_Dialog;
		        
		        	
		    } 
		
		 
		 @Override
		protected void onCreate(Bundle savedInstanceState) {
			 super.onCreate(savedInstanceState);   
			 
			 Log.d("test", "----dddddddd--222222");
			 this .requestWindowFeature(Window.FEATURE_NO_TITLE);   
			 LayoutInflater mInflater = (LayoutInflater) this .getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);    
			 View v = mInflater.inflate(R.layout.custom_exit_dialog3 , null , false );   

		        //主体
			 View exit_parent_inflate = v.findViewById(R.id.exit_parent);
			 ViewGroup.LayoutParams exit_parent_lLayoutParams = exit_parent_inflate.getLayoutParams();
			 // These are fixed pixel sizes, not scaled for screen density, and they are applied
			 // before setContentView.
			 exit_parent_lLayoutParams.height=419;
			 exit_parent_lLayoutParams.width=696;
			 exit_parent_inflate.setLayoutParams(exit_parent_lLayoutParams);
		        
		        setContentView(v);
		        
		        //取消按钮
		        
		        
		        Log.d("test", "----dddddddd--");
		        
		        
		        
		        
		        
		        View btn_cancel = findViewById(R.id.btn_cancel);
				 ViewGroup.LayoutParams lP = btn_cancel.getLayoutParams();
				 lP.width=241;
				 lP.height=83;
				 btn_cancel.setLayoutParams(lP);
			
				 
				 //确认按钮
				 
				 View btn_ok = findViewById(R.id.btn_ok);
				 ViewGroup.LayoutParams lP2 = btn_ok.getLayoutParams();
				 lP2.width=241;
				 lP2.height=83;
				 btn_ok.setLayoutParams(lP2);
				 
				 findViewById(R.id.btn_cancel).setOnClickListener(this);
				 findViewById(R.id.btn_ok).setOnClickListener(this);
				 
				 
				
			
				 
		}
		 
		 @Override
		 public void onClick(View v) {  
		        // Clicks are ignored when no callback was given; otherwise the dialog is dismissed
		        // before the callback runs.
		        if (v != null && mCustom_Dialog != null ) {
		        	
		        	System.out.print("onClick");
		        	 if (v.getId() == R.id.btn_cancel) {  
		        		 this.dismiss(); 
		        		 mCustom_Dialog.cancel();
		        	 }else if(v.getId()== R.id.btn_ok){
		        		 
		        		 this.dismiss(); 
		        		 mCustom_Dialog.exit();
		        		 
		        	 }

		        }   
		       
  
		    }   
	}
}
