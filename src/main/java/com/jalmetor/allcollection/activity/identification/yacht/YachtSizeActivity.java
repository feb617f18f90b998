/*
 * Lets the user pick one yacht size from a list passed in by the calling screen and returns the
 * choice as the activity result. The options arrive in the launching intent as a parcelable list
 * under "size", and a BaseAdapter displays each option's name. Tapping a row sends back that
 * option's id and name with RESULT_OK and finishes; the back view finishes without setting a
 * result.
 */
package com.jalmetor.allcollection.activity.identification.yacht;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.bean.YachtrDeployBean;

import java.util.ArrayList;
import java.util.List;

public class YachtSizeActivity extends BaseActivity {
    private Context sContext;
    private ListView lv_yacht_size;
    private SizeListAdater sSizeListAdater;
    private List<YachtrDeployBean> sizeList;
    private View v_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yacht_size);
        sContext = this;
        sizeList = new ArrayList<>();
        // The list read from the intent replaces the empty one made just above, and the adapter
        // and click listener both read from this field.
        sizeList=getIntent().getParcelableArrayListExtra("size");
        lv_yacht_size = (ListView) findViewById(R.id.lv_yacht_size);
        sSizeListAdater = new SizeListAdater();
        lv_yacht_size.setAdapter(sSizeListAdater);
        lv_yacht_size.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // The position indexes sizeList directly, because the adapter shows the items in
                // list order with no header rows.
                intent.putExtra("id",sizeList.get(position).getId());
                intent.putExtra("size",sizeList.get(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        v_back = (View) findViewById(R.id.v_back);
        v_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Row views are recycled through a Holder kept in the view's tag, so each row's views are
     * looked up only once.
     */
    private class SizeListAdater extends BaseAdapter {
        private LayoutInflater mInflater;

        public SizeListAdater() {
            this.mInflater = LayoutInflater.from(sContext);
        }

        @Override
        public int getCount() {
            return sizeList.size();
        }

        @Override
        public Object getItem(int i) {
            return sizeList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, which is enough because the list never changes while
            // shown.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                holder = new Holder();
                view = mInflater.inflate(R.layout.item_list_size, null);
                holder.tv_size = (TextView) view.findViewById(R.id.tv_size);
                holder.iv_choice = (ImageView) view.findViewById(R.id.iv_choice);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            // The text is set on every call, including reused views, so a recycled row never keeps
            // another option's name.
            holder.tv_size.setText(sizeList.get(i).getName());
            return view;
        }

        private class Holder {
            public TextView tv_size;
            public ImageView iv_choice;
        }
    }

    /**
     * 状体栏可见透明
     *
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // Setting the flag bit makes the status bar translucent and clearing it turns that off;
        // writing the attributes back to the window applies the change.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
