/*
 * Shows one zoomable image in a single-page pager, first from a Base64 copy saved in shared
 * preferences, then from a download of the URL passed as the "high_image" extra. Both sources go
 * through the static bitmap field, which the adapter reads whenever its page is built, so the
 * field must be set before an adapter is attached. Alongside, a timer asks a version-check
 * endpoint every 10 seconds, and a reply with app_status "0" closes every activity in the task.
 * onCreate sets MainActivity.appStatus to true; onStop and onDestroy clear it, and onDestroy also
 * stops the timer.
 */
package com.example.search_image_listview;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.ActionBarActivity;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class FullImageActivity extends ActionBarActivity{
	
	String URL ="https://portal.example/uploads/profile-pictures/10588profilepicture1.jpg";
	ExtendedViewPager mViewPager;
	String photo;
	/**
	 * Shared with the static adapter, which cannot reach instance fields; it holds the preference
	 * image until a successful download replaces it.
	 */
	static Bitmap bitmap;
	Button image_back_btn;
	ProgressDialog mProgressDialog;
	int boundBoxInDp;
	JSONObject json_app_object;
	
	Timer timer=new Timer();
	public static SharedPreferences sh;
	public static SharedPreferences.Editor editor;
	
	/**
	 * Rebuilt on the UI thread before each check and read by the background task that follows.
	 */
	private static String app_version_url="";
	String present_version;
	float scale = 1.0F;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.appStatus=true;
		setContentView(R.layout.activity_full_image);
		image_back_btn=(Button)findViewById(R.id.image_back_btn);
		mViewPager=(ExtendedViewPager)findViewById(R.id.full_image);
		sh = getSharedPreferences("myprefe", MODE_PRIVATE);
        editor = sh.edit();
		getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setCustomView(R.layout.toolbarbackbtn);
		
		photo=getIntent().getStringExtra("high_image");
		View v=getSupportActionBar().getCustomView();
		ImageButton back_btn = (ImageButton)v.findViewById(R.id.back_icon);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FullImageActivity.this.finish();
				
			}
		});
		ImageButton home_btn = (ImageButton)v.findViewById(R.id.tool_icon_all);
		home_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				Intent intent=new Intent(FullImageActivity.this,MainActivity.class);
				startActivity(intent);
				FullImageActivity.this.finish();
             
			}
		
		});
		
		PackageInfo pInfo = null;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		present_version=pInfo.versionName;
		  // Poll the app version status every 10 seconds
		  TimerTask task = new TimerTask() {

				@Override
				public void run() {
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							
							// Clearing the other fetcher's remembered URL makes its next call
							// fetch again instead of skipping a repeated URL; the version check
							// itself goes through JSONFunctionAppVersionCheck.
							JSONfunctions.previous_url = "";
							// The current version name is sent as appversion, so the server judges
							// this installed build.
							app_version_url="https://portal.example/index.php?r=app%2Fversioncontroll&appversion="+present_version;
		                    new DownloadJSON_APP_DETAILS().execute();
						}
					});
					
				}
			};
			// No initial delay, then every 10000 ms; the task runs on the timer's own thread, so
			// it switches to the UI thread before starting the AsyncTask.
			timer.scheduleAtFixedRate(task,0, 10000);

			// Requires the "image" preference to hold Base64 image bytes stored earlier; this copy
			// is shown while the full-size download runs.
			byte [] encodeByte = Base64.decode(sh.getString("image", null), Base64.DEFAULT);
			
			bitmap= BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
			bitmap.setHasAlpha(false);
		// Shows the preference image at once; the download started next replaces it when it
		// succeeds.
		mViewPager.setAdapter(new TouchImageAdapter());
		new DownloadImage().execute(photo);
		image_back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				FullImageActivity.this.finish();
			}
		});
		
	}
	@Override
	protected void onStop() {
		MainActivity.appStatus=false;
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// Stops the polling; without it the timer thread keeps starting checks for a destroyed
		// activity.
		timer.cancel();
		MainActivity.appStatus=false;
		super.onDestroy();
	}
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.single_menu, menu);
        return true;
    }
	
	  @Override
      public boolean onOptionsItemSelected(MenuItem item) {
          int id = item.getItemId();
          switch (id ) {
              case android.R.id.home:
            	 
            	  FullImageActivity.this.finish();
            	
                  return true;
              default:
                  return super.onOptionsItemSelected(item);

          }
      }
	/**
	 * Fits the drawable into a square box while keeping its aspect ratio, by taking the smaller of
	 * the two axis ratios. Example: a 400x200 bitmap and a box of 100 give ratios 0.25 and 0.5, so
	 * the scale is 0.25 and the result is 100x50.
	 */
	protected void scaleImage(ImageView view, int boundBoxInDp)
    {
        // Get the ImageView and its bitmap
        Drawable drawing = view.getDrawable();
        Bitmap bitmap = ((BitmapDrawable)drawing).getBitmap();
 
        // Get current dimensions
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
 
        // Determine how much to scale: the dimension requiring less scaling is
        // closer to the its side. This way the image always stays inside your
        // bounding box AND either x/y axis touches it.
        float xScale = ((float) boundBoxInDp) / width;
        float yScale = ((float) boundBoxInDp) / height;
        float scale = (xScale <= yScale) ? xScale : yScale;
 
        // Create a matrix for the scaling and add the scaling data
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
 
        // Create a new bitmap and convert it to a format understood by the ImageView 
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        BitmapDrawable result = new BitmapDrawable(scaledBitmap);
        width = scaledBitmap.getWidth();
        height = scaledBitmap.getHeight();
         
        // Apply the scaled bitmap
        view.setImageDrawable(result);
 
        // Now change ImageView's dimensions to match the scaled image
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams(); 
        // Resizes the view to the scaled bitmap; the cast just above requires the view to sit in a
        // LinearLayout, or it throws ClassCastException.
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
	
	/**
	 * Always one page; because it reads the static bitmap when the page is built, setting a new
	 * adapter is how the pager picks up a changed image.
	 */
	static class TouchImageAdapter extends PagerAdapter {

		Context context;
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			TouchImageView img = new TouchImageView(container.getContext());

			img.setImageBitmap(bitmap);

			container.addView(img, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return img;
		}

		@Override
		public int getCount() {
			return 1;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	 /**
	  * Returns null when the decoded bytes are not an image BitmapFactory can read.
	  */
	 private Bitmap decodeImage(String data) {
	        byte[] b = Base64.decode(data, Base64.DEFAULT);
	        return BitmapFactory.decodeByteArray(b, 0, b.length);
	    }
	private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(FullImageActivity.this,R.style.MyTheme);
			// Set progressdialog title
			mProgressDialog.setTitle("");
			// Set progressdialog message
			mProgressDialog.setMessage("");
			mProgressDialog.setIndeterminate(false);
			// Show progressdialog
			mProgressDialog.setProgressStyle(R.drawable.myprogress_style);
			// Dismissed in onPostExecute whether or not the download succeeded.
			mProgressDialog.show();
		
		}

		@Override
		protected Bitmap doInBackground(String... URL) {
			
			String imageURL = URL[0];

			Bitmap bitmap = null;
			// Any failure, such as a bad URL or unreadable stream, is caught below and yields a
			// null bitmap.
			try {
				// Download Image from URL
				InputStream input = new java.net.URL(imageURL).openStream();
				// Decode Bitmap
				bitmap = BitmapFactory.decodeStream(input);
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			
			// Close progressdialog
			mProgressDialog.dismiss();
			// On failure the preference image stays in the static field and is shown again; on
			// success the field is replaced first, then the new adapter rebuilds the page from it.
			if(result==null){
			
				mViewPager.setAdapter(new TouchImageAdapter());
			}else{
				bitmap = result;
				mViewPager.setAdapter(new TouchImageAdapter());
			}
		}
	}
	
	private class DownloadJSON_APP_DETAILS extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on the background thread. The posted runnable reads this check's reply, kept in
			// reply, as a later check may replace the field before it runs.
			json_app_object= JSONFunctionAppVersionCheck.getJSONfromURL(app_version_url);
			final JSONObject reply = json_app_object;
		// Null comes back when a body is empty or not JSON; the two placeholder replies are also
		// skipped, so only a real server reply is acted on.
		if(json_app_object!=null){
				if(!(json_app_object.toString().contains("NO DATA FOUND IN DATABASE"))&&!(json_app_object.toString().contains("TIMEOUT"))){
					Handler handler = new Handler(Looper.getMainLooper());
			        handler.post(new Runnable() {
			                @Override
			                public void run() {		
			                	try{
			                		String app_status,status,message,upgrade_status;
			                		
			                		app_status=reply.getString("app_status");
			                		status=reply.getString("status");
			                		message=reply.getString("message");
			                		upgrade_status=reply.getString("upgrade_status");
			                		// Only app_status "0" acts: with upgrade_status "0" or "1",
			                		// all activities of the task are finished; app_status "1" and
			                		// other values leave the screen as it is. A missing key throws
			                		// JSONException, and then nothing is done.
			                		if(app_status.equalsIgnoreCase("0")&&upgrade_status.equalsIgnoreCase("0")){
			                			ActivityCompat.finishAffinity(FullImageActivity.this);
				                		FullImageActivity.this.finish();
			                		}else if(app_status.equalsIgnoreCase("0")&&upgrade_status.equalsIgnoreCase("1")){
			                			ActivityCompat.finishAffinity(FullImageActivity.this);
				                		FullImageActivity.this.finish();
			                		}else if(app_status.equalsIgnoreCase("1")&&upgrade_status.equalsIgnoreCase("0")){
			                			
			                		}else if(app_status.equalsIgnoreCase("1")&&upgrade_status.equalsIgnoreCase("1")){
			                			
			                		}
			                	}catch(JSONException e){
			                		e.printStackTrace();
			                	}
							}
			        });
				}
			}
			return null;
		}
		@Override
		protected void onPostExecute( Void args) {
			
			
		}
	}
}
