/*
 * Image picker. findImages lists the picture files once in onCreate, the grid shows them with a
 * selected mark, and taps toggle paths in selectList up to maxSize. The confirm button shows the
 * current count in its label. It returns the chosen absolute paths under "Files" with result code
 * Macros.MultiImageChooserResult, and refuses an empty selection.
 */
package com.jalmetor.allcollection.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.common.Macros;
import com.jalmetor.allcollection.common.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 相册选图：列出图片目录里的图片，最多选 MaxSize 张，确定后以结果码 100 返回路径列表 Files
 */
public class MultiImageChooserActivity extends BaseActivity {

	private Context sContext;
	/**
	 * Taken from the caller's MaxSize extra, or 1 when that extra is absent; it caps
	 * selectList.size().
	 */
	private int maxSize;
	private List<String> imageList;
	/**
	 * Holds absolute paths in tap order, and the caller receives them in that same order.
	 */
	private ArrayList<String> selectList;
	private ImageGridAdapter sImageGridAdapter;
	private Button btn_confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_gridnew);
		sContext = this;
		maxSize = getIntent().getIntExtra("MaxSize", 1);
		imageList = findImages();
		selectList = new ArrayList<String>();

		findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectList.size() == 0) {
					Utils.toast(sContext, "请选择图片");
					return;
				}
				Intent intent = new Intent();
				intent.putStringArrayListExtra("Files", selectList);
				setResult(Macros.MultiImageChooserResult, intent);
				finish();
			}
		});
		setConfirmText();

		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setEmptyView(findViewById(R.id.empty_text));
		sImageGridAdapter = new ImageGridAdapter();
		gridview.setAdapter(sImageGridAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = imageList.get(position);
				// Tapping a selected path always removes it, even at the limit, while a new path
				// is refused once the count reaches maxSize. For example, with maxSize 3 and three
				// chosen, tapping a fourth image only shows a toast, but tapping a chosen one
				// drops the count to 2.
				if (selectList.contains(path)) {
					selectList.remove(path);
				} else if (selectList.size() >= maxSize) {
					Utils.toast(sContext, "最多选择" + maxSize + "张");
					return;
				} else {
					selectList.add(path);
				}
				setConfirmText();
				// Refreshes the label and the grid so the selected marks match selectList.
				sImageGridAdapter.notifyDataSetChanged();
			}
		});
	}

	private void setConfirmText() {
		btn_confirm.setText("确定(" + selectList.size() + "/" + maxSize + ")");
	}

	/**
	 * 图片目录下的图片文件，新的在前
	 */
	private List<String> findImages() {
		List<String> list = new ArrayList<String>();
		// Only the top level of the public Pictures directory is read, because listFiles is not
		// recursive. It returns null when the directory is missing or unreadable, which gives an
		// empty grid.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File[] files = dir.listFiles();
		if (files == null) {
			return list;
		}
		Arrays.sort(files, new Comparator<File>() {

			@Override
			public int compare(File f1, File f2) {
				// Compares f2 with f1, so larger lastModified values sort first and the newest
				// files lead.
				return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
			}
		});
		for (File file : files) {
			// The name is lowercased before the extension check, so "IMG.JPG" matches ".jpg".
			// Directories and files with other extensions are skipped, and the sorted order is
			// kept.
			String name = file.getName().toLowerCase();
			if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
					|| name.endsWith(".png") || name.endsWith(".gif")
					|| name.endsWith(".bmp") || name.endsWith(".webp"))) {
				list.add(file.getAbsolutePath());
			}
		}
		return list;
	}

	private class ImageGridAdapter extends BaseAdapter {

		private LayoutInflater mInflater = LayoutInflater.from(sContext);

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public Object getItem(int position) {
			return imageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;
			if (convertView == null) {
				h = new Holder();
				convertView = mInflater.inflate(R.layout.image_item, null);
				h.iv_image = (ImageView) convertView.findViewById(R.id.image1);
				h.tv_selected = (TextView) convertView.findViewById(R.id.isselected1);
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			String path = imageList.get(position);
			asyncLoadImageGird(h.iv_image, "file://" + path);
			// The mark is set on every bind, so a recycled cell does not keep another image's
			// selected state.
			h.tv_selected.setVisibility(selectList.contains(path) ? View.VISIBLE : View.GONE);
			return convertView;
		}

		private class Holder {
			public ImageView iv_image;
			public TextView tv_selected;
		}
	}
}
