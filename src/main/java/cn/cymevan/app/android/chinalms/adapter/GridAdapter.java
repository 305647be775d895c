/*
 * Adapter for the grid of videos in one column. Each cell shows a thumbnail loaded through the
 * shared Volley ImageLoader, a title, a play count and a duration, with the last two formatted
 * from string resources. Cells reuse views through a holder kept in each view's tag.
 * ExpandableListAdapter also calls getView directly, with a null convertView, to measure one cell.
 */
package cn.cymevan.app.android.chinalms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.bean.MainListBean.NewVideoInfoBean;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {

    private Context                    context;
    private ImageLoader imageLoader;

    private ArrayList<NewVideoInfoBean> vodList;

    public GridAdapter(Context context, ArrayList<NewVideoInfoBean> vodList, ImageLoader imageLoader){
        this.context = context;
        this.vodList = vodList;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return vodList.size();
    }

    @Override
    public NewVideoInfoBean getItem(int position) {
        return vodList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item returns id 0, so the id cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NewVideoInfoBean result = vodList.get(position);

        // 创建ITEM控件对象
        final ItemViewHolder itemViewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with the parent but false keeps the layout parameters from the XML without
            // attaching the view here.
            convertView = inflater.inflate(R.layout.homepage_newvideo_item_item, parent, false);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.thumb = (ImageView) convertView.findViewById(R.id.niv_homepage_video_thumb);
            itemViewHolder.title = (TextView) convertView.findViewById(R.id.tv_homepage_video_title);
            itemViewHolder.playTime = (TextView) convertView.findViewById(R.id.tv_homepage_video_play_time);
            itemViewHolder.duration = (TextView) convertView.findViewById(R.id.tv_homepage_video_duration);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        // 填充数据
        ImageListener listener = ImageLoader.getImageListener(itemViewHolder.thumb, 0, 0);
        // Zero for both the default and error images means the listener sets no placeholder or
        // error image; it shows only a bitmap that loads.
        imageLoader.get(result.getVodImage(), listener);
        
        itemViewHolder.title.setText(result.getVodTitle());
        // String.format fills the resource's placeholder with vodNum. A format that does not match
        // the argument type throws while the cell binds.
        itemViewHolder.playTime.setText(String.format(context.getResources().getString(R.string.play_time), result.getVodNum()));
        itemViewHolder.duration.setText(String.format(context.getResources().getString(R.string.video_duration), result.getVodTimeLen()));

        return convertView;

    }

    /**
     * A non-static inner class that holds the four views of a cell found after inflation.
     */
    class ItemViewHolder {
        ImageView thumb;
        TextView  title;
        TextView  playTime;
        TextView  duration;
    }

}
