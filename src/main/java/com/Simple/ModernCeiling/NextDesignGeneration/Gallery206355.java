/*
 * Shows a grid of photo thumbnails read from bundled assets and offers, per photo, opening a
 * detail screen, sharing, or setting it as wallpaper. PhotoAdapter fills the grid from one string
 * array of asset names, and each thumbnail's adapter position is carried into the click and
 * long-press handlers. Those handlers resolve the same position against a second array to find the
 * full asset. Setting a wallpaper first needs write-storage permission, so the chosen position
 * waits in pendingPosition until the permission result arrives. It then copies the asset to public
 * storage, registers it with MediaStore and hands it to a chooser, with direct WallpaperManager
 * fallbacks. A receiver registered in onCreate and removed in onDestroy shows a success toast
 * while wallpaperPending is set.
 */
package com.Simple.ModernCeiling.NextDesignGeneration;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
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

/**
 * Receives thumbnail taps through OnPhotoClickListener, since the adapter's holders call openPhoto
 * on this activity.
 */
public class Gallery206355 extends AndromoActivity implements OnPhotoClickListener {
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	PhotoAdapter photoAdapter;
	/**
	 * Static, so one checker serves every instance; isParentReachable asks it about this activity.
	 */
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
	/**
	 * Both flags are static so the nested static ThumbnailHolder can read them; they decide
	 * whether a context menu is attached and which entries it lists.
	 */
	private static boolean canSetWallpaper;
	private static boolean canShare = true;
	/**
	 * -1 marks the style as not yet resolved; onCreate then fetches it from LayoutHelper.
	 */
	int layoutStyle = -1;
	/**
	 * Permission request code read by the rationale dialog's listener; it is set just before the
	 * dialog is shown.
	 */
	int storagePermissionRequestCode;
	/**
	 * Position of the photo awaiting wallpaper use, kept so onRequestPermissionsResult can act on
	 * it after the permission dialog returns.
	 */
	private int pendingPosition;
	private int selectedIndex = -1;
	/**
	 * Set only around the direct WallpaperManager.setStream calls, so the receiver toasts only for
	 * changes made through those paths.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
	/**
	 * Both are derived from the display size in onCreate; columnWidth is then passed to the
	 * adapter as each square thumbnail's side.
	 */
	private int columnWidth = 0;
	private int columnCount = 0;
	/**
	 * Chooses the layout manager in onCreate; with GRID_LAYOUT a spacing decoration is added as
	 * well.
	 */
	private int layoutType = GRID_LAYOUT;
	private static final int LINEAR_LAYOUT = 0;
	private static final int GRID_LAYOUT = 1;
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * Copies the asset at this position into the public Pictures folder under a name that does not
	 * clash, asks the media scanner to index it, and returns its file URI. For wallpaper use the
	 * base name becomes "wallpaper" and the asset's extension is kept. Returns null when the asset
	 * path is empty or the copy fails.
	 */
	private Uri getPhotoUri(int position, boolean forWallpaper) {
		String assetPath = getPhotoAssetPath(position);

		// An empty path means the array entry at this position was blank, and the method then
		// falls through to return null.
		if (assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null) {
				String fileName = assetUri.getLastPathSegment();
				// The extension is taken from the last dot and keeps the dot, so "a/photo.png"
				// gives ".png".
				String fileExt = fileName.substring(fileName.lastIndexOf("."));
				// Wallpaper copies always use the base name "wallpaper" but keep the asset's
				// extension, so "photo.png" becomes wallpaper.png, or wallpaper1.png if that name
				// is taken.
				if (forWallpaper) {
					if (fileName == null || "".equals(fileName)) {
						fileName = "wallpaper";
						fileExt = ".jpg";
					} else {
						fileExt = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						fileExt = ".jpg";
					}
				}

				File externalStoragePublicDirectory;
				// Older platforms lack getExternalStoragePublicDirectory, so the Pictures path is
				// built by hand under the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					externalStoragePublicDirectory = new File(
							Environment.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_PICTURES),
							File.separator + "Simple Modern Ceiling Design");
				} else {
					externalStoragePublicDirectory = new File(
							Environment.getExternalStorageDirectory() +
									File.separator + "Pictures" +
									File.separator + "Simple Modern Ceiling Design");
				}

				// The folder must exist before buildUniqueFileUri checks names in it and before
				// copyAsset opens a file there.
				if (!externalStoragePublicDirectory.exists()) {
					externalStoragePublicDirectory.mkdirs();
				}

				String tempPath = externalStoragePublicDirectory.getAbsolutePath();
				String uri;
				if (tempPath != null) {
					uri = buildUniqueFileUri(tempPath, fileName, fileExt);
				} else {
					uri = null;
				}

				Uri contentUri;
				if (uri != null) {
					contentUri = Uri.parse(uri);
				} else {
					contentUri = null;
				}
				File imgFile;
				if (contentUri != null) {
					imgFile = new File(contentUri.getPath());
				} else {
					imgFile = null;
				}
				if (imgFile != null) {
					try {
						copyAsset(getResources().getAssets().openFd(assetPath), imgFile);

						// The scan broadcast asks the media scanner to index the new file so it
						// can be found in MediaStore.
						Intent fileUpdateEventIntentTemp = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						fileUpdateEventIntentTemp.setData(contentUri);
						sendBroadcast(fileUpdateEventIntentTemp);
					} catch (IOException e) {
						e.printStackTrace();
						// A failed copy yields null, which setAsWallpaper reports with a failure
						// toast.
						return null;
					}
				}
				return contentUri;
			}
		}

		return null;
	}

	// When a new file URI suffix is constructed for a given local directory name,
	// filename and extension, this method checks for the existence of the file in
	// the specified directory, and if a conflict is found it will construct a new
	// name. The conflict resolver uses an incrementing numeric suffix added to the
	// filename.

	private static String buildUniqueFileUri(String destDirName,
			String destFileName, String destFileExt) {
		String uri;
		int uniquer = 0;

		uri = destFileName + destFileExt;

		File tempFile = new File(destDirName, uri);
		// Tries name+ext first, then name1, name2 and so on: if wallpaper.jpg and wallpaper1.jpg
		// exist, the loop stops at wallpaper2.jpg.
		while (tempFile.exists()) {
			uniquer++;

			uri = destFileName + uniquer + destFileExt;

			tempFile = new File(destDirName, uri);
		}

		// Returned as a string; getPhotoUri parses it and reads its path to get the file.
		return "file://" + destDirName + File.separator + uri;
	}

	// A private helper method which copies an AssetFileDescriptor to a new local
	// file pointed to by its destination file URI.

	private static void copyAsset(AssetFileDescriptor srcAssetFd, File destFile)
			throws IOException {
		byte[] buffer;
		InputStream assetInputStream = null;
		OutputStream outputStream = null;

		try {
			buffer = new byte[8192];

			assetInputStream = new BufferedInputStream(
					srcAssetFd.createInputStream());
			outputStream = new BufferedOutputStream(
					new FileOutputStream(destFile));
			// Copies in chunks of up to 8192 bytes until read returns -1 at end of stream, writing
			// only the len bytes actually read each time.
			for (int len; (len = assetInputStream.read(buffer)) != -1;) {
				outputStream.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Rethrown after logging so getPhotoUri can catch it and return null.
			throw e;
		} finally {
			// Both streams are closed in finally so the descriptor and file are released on
			// success and on failure.
			try {
				if (assetInputStream != null) {
					assetInputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Builds the full asset path for a position from the photo_files array; a blank entry yields
	 * "". The position indexes the same slot as the adapter's thumbnail array, so thumbnail i maps
	 * to entry i here.
	 */
	private String getPhotoAssetPath(int position) {
		String assetPath = "";

		String[] items = getResources().getStringArray(
				R.array.Gallery206355_photo_files);
		if (items[position] != "") {
			assetPath = "Gallery206355/gallery_991046_811309_206355/" + items[position];
		}

		return assetPath;
	}

	/**
	 * Listens for wallpaper changes and toasts success once, clearing the flag so later changes
	 * stay silent.
	 */
	private final class WallpaperChangedReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(
						context,
						R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();

				wallpaperPending = false;
			}
		}
	}
	/**
	 * Makes the asset at position the wallpaper; it does nothing unless canSetWallpaper is set.
	 */
	private void setAsWallpaper(int position) {
		if (!canSetWallpaper) {
			return;
		}

		// Where a Set-as chooser can be used, the asset is copied to storage and offered to other
		// apps; otherwise the else branch streams it straight to WallpaperManager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
				|| WallpaperSupport.isSetAsChooserAvailable()) {
			if (canSetWallpaper) {
				String assetPath = getPhotoAssetPath(position);
				if (assetPath != "") {
					// canSetWallpaper is true at this point, so the copy is named as a wallpaper
					// file.
					Uri photoUri = getPhotoUri(position, canSetWallpaper);
					if (photoUri == null) {
						Toast.makeText(this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
						return;
					}
					File imgFile = new File(photoUri.getPath());
					String srcFileName = imgFile.getAbsolutePath();

					String[] imageProjection = { MediaStore.Images.ImageColumns._ID };

					// Looks up a MediaStore row whose DATA column equals the copied file's
					// absolute path, to get a content URI other apps can open.
					Cursor cursor = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							imageProjection,
							MediaStore.Images.ImageColumns.DATA + "=? ",
							new String[] { srcFileName }, null);

					Uri imageUri = null;
					if (cursor != null && cursor.moveToFirst()) {
						int id = cursor.getInt(cursor
								.getColumnIndex(MediaStore.Images.ImageColumns._ID));

						imageUri = Uri
								.withAppendedPath(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										String.valueOf(id));
					} else if (imgFile.exists()) {
						// If the scanner has not yet indexed the file, a row is inserted with its
						// path so a content URI still exists.
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.ImageColumns.DATA,
								srcFileName);
						imageUri = getContentResolver()
								.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										values);
					}
					// The cursor is closed whether or not a row was found.
					if (cursor != null) {
						cursor.close();
					}

					if (imageUri != null) {
						// ATTACH_DATA with the MediaStore URI lets the user pick an app to set the
						// image; the grants let that app read and write it.
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(imageUri, "image/*");

						intent.putExtra("mimeType", "image/*");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
								| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

						intent = Intent
								.createChooser(
										intent,
										getString(R.string.set_as_chooser_title));
						// NEW_TASK is added to the chooser intent before it is started.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						getActivityTitleForAnalytics();

						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							// When no app accepts the chooser intent, the system wallpaper picker
							// is opened if available; otherwise the asset is set directly.
							if (WallpaperSupport.hasWallpaperPicker()) {
								WallpaperSupport.openWallpaperPicker(this);
								return;
							}
							try {
								if (assetPath != "") {
									InputStream assetStream = null;
									try {
										// The flag is raised before setStream so the change
										// broadcast finds it set; the IOException path clears it
										// again.
										wallpaperPending = true;
										assetStream = getResources()
												.getAssets()
												.open(assetPath);
										try {
											WallpaperManager.getInstance(this)
											.setStream(assetStream);
										} finally {
											// Closed in finally so the asset stream is released
											// even if setStream throws.
											assetStream.close();
										}

										getActivityTitleForAnalytics();
									} catch (IOException e1) {
										wallpaperPending = false;
										Toast.makeText(
												Gallery206355.this,
												R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG)
												.show();
									}
								}
							} catch (NullPointerException e1) {
							}
						}
					}
				}
			}
		} else {
			// Direct path: the asset stream goes to WallpaperManager with no storage copy and no
			// MediaStore entry.
			String assetPath = getPhotoAssetPath(position);
			if (assetPath != "") {
				InputStream assetStream = null;
				try {
					wallpaperPending = true;
					assetStream = getResources().getAssets().open(assetPath);
					try {
						WallpaperManager.getInstance(this).setStream(assetStream);
					} finally {
						assetStream.close();
					}

					getActivityTitleForAnalytics();
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(
							this,
							R.string.failed_to_set_wallpaper,
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	/**
	 * Binds each position to a thumbnail asset from photo_index_files; item count equals that
	 * array's length.
	 */
	public static final class PhotoAdapter extends
			RecyclerView.Adapter {

		private ImageCache imageLoader = null;

		int photoFilesArrayId = R.array.Gallery206355_photo_index_files;
		private final LayoutInflater inflater;
		private int columnWidth;
		private OnPhotoClickListener clickListener;
		String photoFiles[];
		Resources res;
		/**
		 * Reads the asset-name array once here, so the list size is fixed for the adapter's
		 * lifetime.
		 */
		public PhotoAdapter(Context context, int columnWidth,
				OnPhotoClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			this.imageLoader = ImageCache.getInstance( context );
			res = context.getResources();
			photoFiles = res.getStringArray(photoFilesArrayId);
			this.columnWidth = columnWidth;
			this.clickListener = clickListener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder,
				int position) {
			// A null holder or a layout without a thumbnail view leaves the item blank.
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
			if (thumbnailHolder == null || thumbnailHolder.thumbnail == null) {
				return;
			}

			String assetPath = "Gallery206355/gallery_991046_811309_206355/" + photoFiles[position];

			ImageLoadCallback imageViewCallback = new ImageLoadCallback(
					thumbnailHolder.thumbnail, assetPath);
			// The tag records which asset this view expects; when the cache returns a drawable at
			// once, it is shown and the tag cleared.
			thumbnailHolder.thumbnail.setTag(assetPath);
			BitmapDrawable cachedImage = imageLoader.loadImage(assetPath,
			imageViewCallback);
			if (cachedImage != null) {
				thumbnailHolder.thumbnail.setImageDrawable(cachedImage);
				thumbnailHolder.thumbnail.setTag(null);
			}
		}

		/**
		 * Every item inflates the same entry layout and gets the adapter's column width and click
		 * listener.
		 */
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(
				ViewGroup viewGroup, final int position) {
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.index_grid_entry, viewGroup, false);

			return new PhotoAdapter.ThumbnailHolder(v, columnWidth, clickListener);
		}

		/**
		 * Turns taps into openPhoto calls and long-presses into a context menu, both keyed by
		 * adapter position.
		 */
		public final static class ThumbnailHolder extends
				RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private OnPhotoClickListener clickListener;

			public ThumbnailHolder(View itemView, int columnWidth, OnPhotoClickListener listener) {
				super(itemView);
				this.clickListener = listener;
				itemView.setOnClickListener(this);
				// The long-press menu is registered only when at least one action is allowed, so
				// no empty menu can appear.
				if (canSetWallpaper || canShare) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);

				if (thumbnail != null) {
					// Width and height both equal columnWidth, so thumbnails are square and fill
					// one column.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(
							columnWidth, columnWidth));
				}
			}

			@Override
			public final void onClick(View v) {
				if (this.clickListener != null) {
					// getAdapterPosition can be -1 for a holder no longer bound; it is passed on
					// unchanged.
					final int position = getAdapterPosition();
					clickListener.openPhoto(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// The menu group encodes the action and the item id encodes the position;
				// onContextItemSelected decodes both.
				final int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (canSetWallpaper) {
					menu.add(SET_AS_WALLPAPER, position, 0,
							R.string.photo_context_menu_wallpaper);
				}

				if (canShare) {
					menu.add(SHARE, position, 0,
							R.string.photo_context_menu_share);
				}
			}
		}
	}
	/**
	 * These overrides supply the title, type and flags the base activity asks for.
	 */
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery206355_activity_title);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	// Called when the activity is first created.

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Registered here and unregistered in onDestroy; the receiver holds no state beyond the
		// shared wallpaperPending flag.
		IntentFilter wallpaperChangeIntentFilter = new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED);
		this.registerReceiver(wallpaperReceiver, wallpaperChangeIntentFilter);

		// Resolved only while still unset, so a style chosen earlier is kept.
		if (layoutStyle == -1) {
			layoutStyle = LayoutHelper.getLayoutStyle(this);
		}
		setToolbarTitle(R.string.Gallery206355_activity_title);

		// Set up the RecyclerView with a custom grid adapter.
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {

			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();

			// Column width starts at a third of the smaller side and is then stretched to fill the
			// width: for 1000x1500, min(333,500)=333; 1000/333=3, but 3 < 3.003, so the count
			// becomes 4 and width becomes 1000/4=250.
			columnWidth = Math.min(display.getWidth() / 3,
					display.getHeight() / 3);
			columnCount = display.getWidth() / columnWidth;
			if (columnCount < (double) display.getWidth() / columnWidth) {
				columnCount++;
			}
			columnWidth = display.getWidth() / columnCount;

			// The adapter size never changes after creation, which fixed size relies on.
			recyclerView.setHasFixedSize(true);
			switch (layoutType) {
				case LINEAR_LAYOUT:
					layoutManager = new LinearLayoutManager(this);
					break;
				case GRID_LAYOUT:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}
			recyclerView.setLayoutManager(layoutManager);
			photoAdapter = new PhotoAdapter(this, columnWidth, this);

			if (layoutType == GRID_LAYOUT) {
				// Grid items get spacing of 4.0 from the decoration; the linear layout adds none.
				SpacingItemDecoration itemDecoration = new SpacingItemDecoration(this, 4.0F);
				recyclerView.addItemDecoration(itemDecoration);
			}
			recyclerView.setAdapter(photoAdapter);
		}

		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		// An ad is loaded into the content slot after the list is set up; onDelayedAdLoad loads
		// into the same slot again.
		AdHelper.loadAd(this, contentAdLayout, AdSettings.Placement.CONTENT);
	}

	// Called when the activity is finally destroyed.

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregistered to pair with the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	// Called when our options menu is first displayed to the user in order to
	// allow us to fill the options items being displayed.

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {

		return super.onOptionsItemSelected(menuItem);
	}


	/**
	 * SET_AS_WALLPAPER and SHARE are menu group ids read by ThumbnailHolder; REQUEST_WRITE_STORAGE
	 * is the permission request code.
	 */
	private final static int SET_AS_WALLPAPER = 1, SHARE = 3, REQUEST_WRITE_STORAGE = 2;

	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
		// The item id carries the adapter position; -1 means the holder had no position, so the
		// base class handles it.
		final int position = menuItem.getItemId(); 
		if (position == -1) {
			return super.onContextItemSelected(menuItem);
		}

		boolean selected = false;

		Intent intent = null;
		switch (menuItem.getGroupId()) {
		// Group 2 builds no intent but still reports the item as handled.
		case 2:
			intent = null;
			selected = true;
			break;
		case SET_AS_WALLPAPER:
			if (canSetWallpaper) {
				// Code and position are stored first, because the permission result and the dialog
				// listener both read them later.
				storagePermissionRequestCode = REQUEST_WRITE_STORAGE;
				pendingPosition = position;
				int permissionCheck = ContextCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE);
				// With permission already granted, the wallpaper is set at once; otherwise a
				// request is made and true is returned before any wallpaper work.
				if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
					// Should we show an explanation?
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						String explanation = getString(R.string.file_save_permission_request);

						DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								if (which != DialogInterface.BUTTON_POSITIVE) {
									return;
								}
								// The request reuses storagePermissionRequestCode, which equals
								// REQUEST_WRITE_STORAGE, so the result reaches that case below.
								ActivityCompat.requestPermissions(Gallery206355.this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										storagePermissionRequestCode);
							}
						};
						new AlertDialog.Builder(this)
								.setMessage(explanation).setPositiveButton(android.R.string.ok, dialogListener)
								.setNegativeButton(android.R.string.cancel, dialogListener)
								.create().show();
						return true;
					} else {
						ActivityCompat.requestPermissions(this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
								REQUEST_WRITE_STORAGE);
						return true;
					}
				} else {
					setAsWallpaper(pendingPosition);
				}
			}
			selected = true;
			break;
		case SHARE:
			if (canShare) {
				if (canShare) {
					// The asset is shared through a content URI built from the provider authority
					// plus the asset path, with no copy to storage.
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");

					String assetPath = getPhotoAssetPath(position);
					if (assetPath != "") {
						shareIntent
						.putExtra(
								Intent.EXTRA_STREAM,
								Uri.parse("content://com.Simple.ModernCeiling.NextDesignGeneration.provider.FileAssetProvider/"
										+ assetPath));
						intent = Intent.createChooser(shareIntent,
								getString(R.string.share_using));
					} else {
						intent = null;
					}
				} else {
					intent = null;
				}
			}
			// A blank array entry leaves intent null, so nothing is started but the item still
			// counts as handled.
			if (intent != null) {
				startActivity(intent);
			}
			selected = true;
			break;
		default:
			selected = super.onContextItemSelected(menuItem);
			break;
		}

		return selected;
	}

	// Called when a thumbnail in the RecyclerView is clicked.

	@Override
	public final void openPhoto(int position) {
		try {
			// The detail activity is resolved by name at run time. The position travels in the
			// "index_position" extra.
			Class<?> activityClass = Class
					.forName("com.Simple.ModernCeiling.NextDesignGeneration.Gallery206355_Content");
			Intent intent = new Intent(this, activityClass);
			// CLEAR_TOP reuses an existing detail activity in the task rather than stacking
			// another; if the class cannot be loaded, nothing happens.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			NavigationHelper.startActivity(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			// An empty or denied result drops the pending request; a grant sets the wallpaper for
			// the stored position.
			case REQUEST_WRITE_STORAGE: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pendingPosition);
				}
				return;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions,
						grantResults);
			}
		}
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected boolean isParentReachable() {
		// Asks the shared checker whether a parent screen can be reached, passing "material" as
		// its second argument.
		return parentChecker.isReachable( this , "material" );
	}
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Loads an ad into the content slot again, as onCreate does.
		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdHelper.loadAd(this, contentAdLayout, AdSettings.Placement.CONTENT);
	}

	@Override
	protected void setContentView() {
		// Supplies the layout that holds the recycler and the ad slot that onCreate looks up.
		setContentView(R.layout.photo_index_main);
	}
}
