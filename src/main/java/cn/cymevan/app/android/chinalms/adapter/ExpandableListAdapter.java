/*
 * Builds the home page's new-video section as an expandable list. Each group is a column with a
 * title and a "more" button, and each column that has videos gets one child, a two-column grid of
 * those videos. All "more" buttons share one listener and carry the column id in their tag. For
 * each child bind, a new GridAdapter is made over the group's vodList. The grid's height is set
 * from one measured cell so that all its rows fit.
 */
package cn.cymevan.app.android.chinalms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.bean.MainListBean.NewVideoBean;
import cn.cymevan.app.android.chinalms.net.bean.MainListBean.NewVideoInfoBean;
import cn.cymevan.app.android.chinalms.view.CustomGridView;
import cn.cymevan.app.android.utils.DisplayUtil;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

import unnamed.ExpandableItemClickListener;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * The data is replaced by setData. getGroupCount and getChildrenCount read it on each call.
     */
    private ArrayList<NewVideoBean>        data;

    private OnClickListener groupClickListener;

    private OnClickListener childClickListener;

    private Context                        context;

    private LayoutInflater                 inflater;

    private ImageLoader                    imageLoader;

    public static OnClickListener getChildClickListener(ExpandableListAdapter adapter) {
        return adapter.childClickListener;
    }

    public ExpandableListAdapter(Context context, ArrayList<NewVideoBean> data, OnClickListener groupClickListener,
            OnClickListener childClickListener, ImageLoader imageLoader) {
        this.context = context;
        this.data = data;
        this.groupClickListener = groupClickListener;
        this.childClickListener = childClickListener;
        this.imageLoader = imageLoader;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must do that for the list to redraw.
     */
    public void setData(ArrayList<NewVideoBean> data) {
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    /**
     * A group has one child, a grid that shows the whole vodList of that group; a group with an
     * empty vodList has none.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return data.get(groupPosition).getVodList().isEmpty() ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition indexes the vodList even though only child 0 exists, so getChild(g, 0)
        // returns the first video and not the grid's list.
        return data.get(groupPosition).getVodList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The ids are positions and are not kept stable across data changes, which matches
        // hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (null == convertView) {
            // 创建控件对象
            convertView = inflater.inflate(R.layout.homepage_newvideo_group, null);
        }

        TextView tvColumnName = (TextView) convertView.findViewById(R.id.tv_column_name);
        Button btnMore = (Button) convertView.findViewById(R.id.btn_column_more);

        NewVideoBean newVideoBean = (NewVideoBean) getGroup(groupPosition);
        // 设置ITEM标题
        tvColumnName.setText(newVideoBean.getColumnName());

        // 设置更多按钮 和click监听
        btnMore.setTag(newVideoBean.getColumnId());
        // One listener serves every group, and it can tell columns apart only by the column id in
        // the button's tag.
        btnMore.setOnClickListener(groupClickListener);
        // A clickable row handles its own touch events and does not pass them on as list item
        // clicks.
        convertView.setClickable(true);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // 创建控件对象
            convertView = inflater.inflate(R.layout.homepage_newvideo_child, null);
        }

        // The grid is looked up on every bind, because no holder is kept in this view's tag.
        CustomGridView gv = (CustomGridView) convertView.findViewById(R.id.grid_newvideo);

        // 填充数据 点击子项监听
        gv.setNumColumns(2);
        ArrayList<NewVideoInfoBean> vodList = data.get(groupPosition).getVodList();
        // A new GridAdapter is made on each bind, so a recycled child view always shows the
        // current group's videos.
        GridAdapter gridAdapter = new GridAdapter(context, vodList, imageLoader);
        gv.setAdapter(gridAdapter);

        // The listener gets this group's vodList, so a grid position maps straight to that list.
        gv.setOnItemClickListener(new ExpandableItemClickListener(this, vodList));

        // 计算高度
        int rowCount = gridAdapter.getCount() / 2;
        // An odd count adds a row for the last single cell: 5 items give 5 / 2 = 2 rows, plus 1,
        // for 3 rows.
        if (gridAdapter.getCount() % 2 != 0) {
            rowCount += 1;
        }
        // Only item 0 is measured, and every row is taken to be that tall. vodList is not empty
        // here, since getChildrenCount gives such a group no child.
        LinearLayout layout = (LinearLayout) gridAdapter.getView(0, null, gv);
        // UNSPECIFIED puts no limit on the cell, so it measures at its natural size.
        layout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        // Each row is one cell's height plus 10 dp changed to pixels by DisplayUtil. A 120 px cell
        // with a 20 px gap over 3 rows gives 420 px.
        int gridHeight = (layout.getMeasuredHeight() + DisplayUtil.dip2px(context, 10.0F)) * rowCount;
        gv.SetHeight(gridHeight);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returns true for every child, so each grid child can be selected.
        return true;
    }

}
