package com.Simple.ModernCeiling.NextDesignGeneration;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//
// Class: index activity
public class Gallery206356 extends AndromoActivity implements OnPhotoClickListener {

	//
	// Adapter for the photo grid
	final public static class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

		// Layout inflater
		private final LayoutInflater inflater;
		
		// Image loader
		private ImageCache loader = null;

		// Thumbnail size 
		private int thumbSize;
		 //Resources
		Resources resources;
		
		// Photo file names for each grid item.
		String[] photoFiles;
		
		// Photo array resource
		int photoFilesArrayId = R.array.Gallery206356_photo_index_files;
		
		// OnClickListener for the items.
		private OnPhotoClickListener	listener;

		public PhotoAdapter(Context context, int size, OnPhotoClickListener listener) {
			super();
			this.inflater = LayoutInflater.from(context);
			this.loader = ImageCache.getInstance(context);
			this.resources = context.getResources();
			this.photoFiles = resources.getStringArray(photoFilesArrayId);
			this.thumbSize = size;
			this.listener = listener;
		}

		@Override
		public int getItemCount() {
			// Positions from this adapter also index R.array.Gallery206356_photo_files in
			// getPhotoPath, so both arrays must list the photos in the same order.
			return photoFiles.length;
		}

		// Create a new view holder for a grid item.
		@Override
		public PhotoAdapter.PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			// Inflate the grid item.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent,
			        false);

			// Create the view holder.
			return new PhotoViewHolder(view, this.thumbSize, this.listener);
		}

		/**
		 * Replace the contents of a view (invoked by the layout manager)
		 */
		@Override
		public void onBindViewHolder(PhotoAdapter.PhotoViewHolder holder, int position) {

			// Make sure we have a thumbnail.
			if (null == holder || null == holder.thumbnail)
				return;

			// Get the photo URI.
			String photoUri = "Gallery206356/gallery_991046_811309_206356" + "/" + photoFiles[position];

			// Create a callback for when the image load is complete for async loading
			ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, photoUri);

			// Keep track of where we're loading this.
			holder.thumbnail.setTag(photoUri);

			// Attempt to load the image (this may immediately load or do an async load)
			BitmapDrawable bmp = loader.loadImage(photoUri, callback);

			// Set the immediate loaded value.
			if (null != bmp) {
				// The tag records the URI this view is waiting for. It is cleared when the image
				// was available at once, so the view is not marked as still loading.
				holder.thumbnail.setImageDrawable(bmp);
				holder.thumbnail.setTag(null);
			}
		}

		/**
		 * Photo adapter View Holder
		 */
		final public static class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

			// Thumbnail
			ImageView thumbnail = null;
			
			// Photo click listener.
	        private OnPhotoClickListener	clickListener;

			public PhotoViewHolder(View itemView, int size, OnPhotoClickListener listener) {
				super(itemView);
				
				this.clickListener = listener;

				// Listen on our view.
				itemView.setOnClickListener(this);
				
				// Add context menu
				if (wallpaperEnabled || shareEnabled)
				{
					// The flags are static and read when the holder is built. With both off, a
					// long press opens no menu.
					itemView.setOnCreateContextMenuListener(this);
				}
				
				// Get the thumbnail
				this.thumbnail = itemView.findViewById(R.id.thumbnail);
				
				// Size the thumbnail as a square.
				if (null != this.thumbnail)
				{
					// Both sides are set to the same size, so every thumbnail is a square cell of
					// the computed width.
					ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
					this.thumbnail.setLayoutParams(lp);
				}
			}
			
			
			@Override
			public void onClick(View view) {
				
				if (null != this.clickListener)
				{
					// Figure out which item we're talking about
					int position = getAdapterPosition();
					
					this.clickListener.openPhoto(position);
				}	
			}
			
			@Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				
				// Set the position
				int position = getAdapterPosition();
				
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				
				if (wallpaperEnabled)
				{
					// The item id carries the adapter position and the group carries the action
					// (FIRST for wallpaper, FIRST + 2 for share). onContextItemSelected decodes
					// both, so the two places must agree.
					menu.add(Menu.FIRST, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled)
				{
					menu.add(Menu.FIRST + 2, position, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}
	}
	
    private static boolean shareEnabled = true;
    /**
     * With this false, no wallpaper menu item is added and setAsWallpaper returns at once.
     */
    private static boolean wallpaperEnabled = false;
    
    // Parent validator
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    
    // Displays the photos.
    protected RecyclerView recyclerView;
    
    /**
     * -1 means the layout style has not been read yet. onCreate fills it from LayoutHelper.
     */
    int layoutStyle = -1;
    
    int permissionRequestCode;
    
    private int selectedPosition;
    
    // Layout manager
    protected RecyclerView.LayoutManager layoutManager;

    private int savedIndex = -1;
    private boolean wallpaperSetPending = false;
    PhotoAdapter adapter;
    
   
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    
    /**
     * Stays 0 until onCreate computes it from the display. It is passed to the adapter as the
     * square thumbnail side.
     */
    private int thumbnailSize = 0;
    
    private int spanCount = 0;
    
    /**
     * 1 gives a grid with spacing. 0 or any other value gives a single-column list.
     */
    private int layoutType = 1;
    
    /**
	 * Opens the detail view for the photo at the given position.
	 * @param position
	 */
	@Override
	public final void openPhoto(int position) {
		Class<?> cls = null;
	
		// Figure out which class to start.
		try {
				// The detail class is loaded by name. If it cannot be found, tapping a photo does
				// nothing.
				cls = Class.forName("com.Simple.ModernCeiling.NextDesignGeneration.Gallery206356_Content");
		} catch (ClassNotFoundException e) {
			return;
		}

		// Create an intent to start it
		Intent intent = new Intent(this, cls);

		// CLEAR_TOP brings back an existing detail screen instead of stacking another one. The
		// position goes in the "index_position" extra.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("index_position", position);
		NavigationHelper.startActivity(this, intent);
	}

    /**
     * Figure out the path of the specified photo.
     * @param position int
     * @return String
     */
    private String getPhotoPath(int position) {
		// An empty string means no photo path. Callers check for it before using the result.
		String photoUri = "";
	
		// Get our resources.
		Resources r = this.getResources();
	
		// Get the photo URI list.
		String[] photos = r.getStringArray(R.array.Gallery206356_photo_files);

		// Need something
		if (photos[position] != "") {
			photoUri = "Gallery206356/gallery_991046_811309_206356" + "/" + photos[position];
		}

		// Return the result.
		return photoUri;
	}

	private void setAsWallpaper(int position) {
		// Make sure it's enabled.
		if (!wallpaperEnabled)
	    	return;

	    // Before API 9, when no "set as" chooser can be used, the asset stream is written straight
	    // to the wallpaper, with no copy in Pictures.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isSetAsChooserAvailable()) {
		String photoPath = getPhotoPath(position);
	
		// Make sure it's valid
		if (photoPath != "") {
		    // The pending flag is set before setStream so the WALLPAPER_CHANGED receiver shows the
		    // success toast. It is cleared again on failure so that no success toast follows the
		    // failure toast.
		    try {
			// Set it up.
				wallpaperSetPending = true;
			    InputStream is = getResources().getAssets().open(photoPath);
				try {
					WallpaperManager.getInstance(this).setStream(is);
				} finally {
					is.close();
				}
				getActivityTitleForAnalytics();
		    } catch (IOException e) {
				wallpaperSetPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		    }
		}
		return;
	    }

	    if (!wallpaperEnabled)
	    	return;
	    
		String photoPath = getPhotoPath(position);
	
		// Make sure we have something
		if (photoPath == "")
		    return;
	
		Uri imageFileUri = copyPhotoToPictures(position, wallpaperEnabled);
		if (imageFileUri == null) {
			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			return;
		}
		File pictureFile = new File(imageFileUri.getPath());
	
		// Get the media URI.
		String pictureFilePath = pictureFile.getAbsolutePath();
		ContentResolver cr = getContentResolver();

		// Query for the ID of the media matching the file path
		Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = {MediaStore.Images.Media._ID};
		String selection = MediaStore.Images.Media.DATA + "=? ";
		String[] selectionArgs = new String[] {pictureFilePath};
		// Looks up an existing MediaStore row for the copied file by its path. A hit gives a
		// content URI ending in the row id, such as .../images/media/42.
		Cursor imageCursor = cr.query(imagesUri, projection, selection, selectionArgs, null);
		Uri targetUri = null;

		// Did we find one?
		if (imageCursor != null && imageCursor.moveToFirst()) {
			// Yup
			int idCol = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);
	
			// Extract the ID
			int id = imageCursor.getInt(idCol);
	
			// Get the URI of the item you found
			targetUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		else if (pictureFile.exists()) {
		    // No media file - Add it.
		    ContentValues values = new ContentValues();
		    values.put(MediaStore.Images.Media.DATA, pictureFilePath);
		    // With no row yet, one is inserted by path, so the chooser gets a content URI even
		    // before the scan broadcast has been handled.
		    targetUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		if (imageCursor != null)
		    imageCursor.close();

		if (targetUri != null) {
		    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
		    wallpaperIntent.setDataAndType(targetUri, "image/*");
		    wallpaperIntent.putExtra("mimeType", "image/*");
		    // The receiving app needs these grants to open the content URI of the copied image.
		    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		    Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
		    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	
		    getActivityTitleForAnalytics();
	
		    try {
		    	// The fallbacks run in order: the system chooser, then the WallpaperSupport
		    	// handler, then writing the asset directly to the wallpaper.
		    	startActivity(chooser);
		    } catch (ActivityNotFoundException e) {
		    	// See if there is a fallback handler.
		    	if (WallpaperSupport.hasWallpaperPicker()) {
		    		WallpaperSupport.openWallpaperPicker(this);
		    	}
		    	else {
		    		try {
		    			if (photoPath != "") {
							try {
							    // Set it up.
							    wallpaperSetPending = true;
						
							    InputStream is = getResources().getAssets().open(photoPath);
							    try {
								    WallpaperManager.getInstance(this).setStream(is);
							    } finally {
								    is.close();
							    }
							    getActivityTitleForAnalytics();
							}
							catch (IOException ex) {
								wallpaperSetPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
		    			}
		    		}
		    		catch (NullPointerException ignored) { }
		    	}
		    }
		}
    }    
	

	private Uri copyPhotoToPictures(int position, boolean forWallpaper) {
		// Get the path of the photo.
		String path = getPhotoPath(position);
	
		if (path == "")
		    return null;
	
		Uri uri = Uri.parse(path);

		if (uri == null)
		    return null;

		String item = uri.getLastPathSegment();
		String extension = item.substring(item.lastIndexOf("."));
	
		if (forWallpaper) {
		    if (item != null && !"".equals(item)) {
			extension = item.substring(item.lastIndexOf("."));
			item = "wallpaper";
		    }
		    else {
			extension = ".jpg";
			item = "wallpaper";
		    }
		}
		else if (item == null || "".equals(item)) {
		    item = "image";
		    extension = ".jpg";
		}
	
		File pictureDirectory = null;
		String pictureDirectoryContentUri = null;
	
		// Below FROYO there is no public Pictures directory call, so the same path is built from
		// the external storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		    pictureDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Simple Modern Ceiling Design");
		else
		    pictureDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Simple Modern Ceiling Design");
	
		// The Pictures subfolder is created on first use.
		if (!pictureDirectory.exists())
		    pictureDirectory.mkdirs();

		pictureDirectoryContentUri = pictureDirectory.getAbsolutePath();

		if (pictureDirectoryContentUri != null)
		    pictureDirectoryContentUri = buildUniqueFileUri(pictureDirectoryContentUri, item, extension);

		File imageFile = null;
	
		if (pictureDirectoryContentUri != null) {
		    uri = Uri.parse(pictureDirectoryContentUri);
		    
		    if (uri != null)
			imageFile = new File(uri.getPath());
		}
		else
		    uri = null;
	
		if (imageFile != null) {
		    // Copy it over.
		    try {
			// The media scan broadcast makes the copy visible to MediaStore. On an IOException the
			// trace is printed and null is returned.
			copyDescriptorToFile(getResources().getAssets().openFd(path), imageFile);
			Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
			sendBroadcast(scanIntent);
		    }
		    catch (IOException e) {
		    	e.printStackTrace();
		    	return null;
		    }
		}
	
		return uri;
	}
	
	/**
	 * Streams the asset through an 8 KB buffer. Both streams are closed in finally, and closing
	 * the buffered output writes its remaining bytes. Read, write and close errors are printed and
	 * rethrown.
	 */
	private static void copyDescriptorToFile(AssetFileDescriptor afd, File outputFile) throws IOException {
	
	    InputStream inputStream = null;
	    OutputStream outputStream = null;
	    
	    try {
	    	byte[] buffer = new byte[8192];
	    	int read;
	    	inputStream = new BufferedInputStream(afd.createInputStream());
	    	outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
	    			
	    	while((read = inputStream.read(buffer)) != -1) {
	    		outputStream.write(buffer, 0, read);
            }
	    }
	    catch (IOException e) {
	    	e.printStackTrace();
	    	throw e;
	    }
	    finally {
	    	try {
	        	if (inputStream != null) {
	        		inputStream.close();
	        	}
	        	if (outputStream != null) {
	        		outputStream.close();
	        	}
	    	}
	    	catch (IOException e) {
	    		e.printStackTrace();
	    		throw e;
	    	}
	    }
	}
	
	
	private static String buildUniqueFileUri(String contentUri, String name, String extension) {
		File file = null;
		String filename = name + extension;
		int retryCount = 0;
		file = new File(contentUri, filename);
	
		while (file.exists()) {
		    retryCount++;
		    file = new File(contentUri, name + retryCount + extension);
		}
	
		return "file://" + contentUri + File.separator + file.getName();
	}
	
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only a change that follows a set started here is reported, and the flag is cleared
			// so the toast shows once.
			if (wallpaperSetPending) {
			    Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
			    wallpaperSetPending = false;
			}
		}
	}

	
    /** {@inheritDoc} */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery206356_activity_title);
    }

    /** {@inheritDoc} */
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    /** {@inheritDoc} */
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

    /** {@inheritDoc} */
	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	
	/** {@inheritDoc} */
	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}

	/** {@inheritDoc} */
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }

    /**
     * onContextItemSelected lets us manage Android popup window choices.
     * we have it enabled for doing wallpapers and sharing.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
    	
    	// Get the adapter position
    	int position = item.getItemId();
    	
    	// The group selects the action and the id is the adapter position. A position of -1 means
    	// the holder had no adapter position and is passed to the superclass.
    	int group = item.getGroupId();
    	
    	// Make sure there's an actual position
		if (position == -1)
			return super.onContextItemSelected(item);

		Intent intent = null;
	
		switch(group) {
		case Menu.FIRST: 
			if (!wallpaperEnabled)
		    	return true;
			
			selectedPosition = position;
				// The request code must match case 2 in onRequestPermissionsResult. The position
				// is stored because the permission answer arrives later.
				permissionRequestCode = 2;
		
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
				{
				    // Should we show an explanation?
				    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				            Manifest.permission.WRITE_EXTERNAL_STORAGE))
				    {
				    	// Show an explanation to the user *asynchronously* -- don't block
				        // this thread waiting for the user's response! After the user
				        // sees the explanation, try again to request the permission.
				    	String m = getString(R.string.file_save_permission_request); 
				    	
				    	DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener()
				        {
		    				@Override
		    				public final void onClick(DialogInterface dialog, int which)
		    				{
		    					switch (which) {
		    						// Positive
		    						case DialogInterface.BUTTON_POSITIVE:
		    				            // Any other button dismisses
		    				            // the dialog without asking for the permission.
		    				            ActivityCompat.requestPermissions(Gallery206356.this,
		    				                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
		    				                    permissionRequestCode);
		    							break;
		    								
		    						default:
		    							break;
		    					}
	
		    				}
				        };
					        
					        new AlertDialog.Builder(this).setMessage(m).setPositiveButton(android.R.string.ok,
					        		dialogListener).setNegativeButton(android.R.string.cancel, dialogListener).create().show();
				    }
				    else
				    {
				        // No explanation needed, we can request the permission.
				        ActivityCompat.requestPermissions(this,
				                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				                permissionRequestCode);
				    }
				}
				else
				{
					setAsWallpaper(selectedPosition);	
					
				}
				break;

			case Menu.FIRST + 1:
				break;
			
			case Menu.FIRST + 2:
		    	if (!shareEnabled)
			    break;
			
			// Make sure we can do that.
			if (shareEnabled) {
				// Create the share intent.
				intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("image/jpeg");
				String photoPath = null;
				
				// Find the photo we want to share.
				photoPath = getPhotoPath(position);
					
				if (photoPath != "") {
							// The share URI is the FileAssetProvider authority followed by the
							// asset path, so the asset is served without copying it.
							intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.Simple.ModernCeiling.NextDesignGeneration" + ".provider.FileAssetProvider/" + photoPath));
							intent = Intent.createChooser(intent, getString(R.string.share_using));
		    			
				}
				else {
					intent = null;
				}
		    }
			break;

		default:
			return super.onContextItemSelected(item);
		}
		// One way or the other, the item has been handled.
		if (intent != null) {
			startActivity(intent);
			return true;
		}

		return true;
	}
    
	/** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // This registration is paired with unregisterReceiver in onDestroy. Both must stay in the
        // same lifecycle pair.
        this.registerReceiver(this.wallpaperReceiver, iFilter);
        
		if (this.layoutStyle == -1) {
			this.layoutStyle = LayoutHelper.getLayoutStyle(this);
		}
       
	    
        setToolbarTitle(R.string.Gallery206356_activity_title);
        
        this.recyclerView = this.findViewById(R.id.recycler);
        
        
        if (this.recyclerView != null) {
			Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	
			/*
			 * Get the shortest side of the display divided by three, so the
			 * thumbnails stay square.
			 */
			int photoDisplaySide = Math.min(display.getWidth()/3, display.getHeight()/3);
			
			// Some math happens here.
			spanCount = display.getWidth() / photoDisplaySide;
			
			// Round up.
			if (spanCount < ((double) display.getWidth() / photoDisplaySide))
			    spanCount++;
			
			// The grid cell is a third of the shorter side, rounded up to whole columns across the
			// width. For example, at 1080x1920 the side is min(360, 640) = 360, giving 3 columns
			// of 360. At 1920x1080 the side is 360 and 1920/360 is 5.33, so the count rounds up to
			// 6 columns of 320.
			thumbnailSize = display.getWidth() / spanCount;
			
	        this.recyclerView.setHasFixedSize(true);
	
	        switch (this.layoutType)
	        {
	        	case 0:
	        		this.layoutManager  = new LinearLayoutManager(this);
	        		break;
	
	            case 1:
	                this.layoutManager = new GridLayoutManager(this, spanCount);
	                break;

	        	default:
	        		this.layoutManager  = new LinearLayoutManager(this);
	        		break;
				}
	
	        this.recyclerView.setLayoutManager(this.layoutManager);
	        
	        // Set the adapter
	        this.adapter = new PhotoAdapter(this, thumbnailSize, this);
	
	        if (this.layoutType == 1)
	        {
	    		 // Spacing is added only for the grid layout, not the list.
	    		 SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(this, 4.0F);
	             this.recyclerView.addItemDecoration(spacingItemDecoration);
	        }
	        
	        this.recyclerView.setAdapter(this.adapter);
		}
        
        // The content ad is loaded here and again in onDelayedAdLoad.
        LinearLayout contentAdBlock = this.findViewById(R.id.contentAdLayout);
        AdHelper.loadAd(this, contentAdBlock, AdSettings.Placement.CONTENT);
        
    }

    /** {@inheritDoc} */
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {

        // Call through...
        return super.onCreateOptionsMenu(menu);
    }

    


	/** {@inheritDoc} */
	@Override
	public void onDelayedAdLoad() {
		// Do the super.
		super.onDelayedAdLoad();
		
		// Put up the ads.
		LinearLayout contentAdBlock = this.findViewById(R.id.contentAdLayout);
		AdHelper.loadAd(this, contentAdBlock, AdSettings.Placement.CONTENT);
	}

    /** {@inheritDoc} */
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Unregisters the receiver registered in onCreate. Removing either call breaks the pair.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (super.onOptionsItemSelected(item)) {
            return true;
        }

        // Nope.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {

      switch(requestCode)
      {
      case 2:
      	// If request is cancelled, the result arrays are empty.
      	if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
      	{
      		// A grant retries with the position stored before the request. An empty result
      		// (cancelled) or a denial does nothing.
      		setAsWallpaper(selectedPosition);
      	}

      	break;

      default:
      	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      	break;
      }
    }

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /** {@inheritDoc} */
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    /** {@inheritDoc} */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /** {@inheritDoc} */
    @Override
    protected void setContentView() {
	this.setContentView(R.layout.photo_index_main);
    }
	
}
