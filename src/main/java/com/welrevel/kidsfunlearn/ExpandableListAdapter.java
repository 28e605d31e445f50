/*
 * Feeds an ExpandableListView from a list of header texts and two maps keyed by those texts, one
 * of item names and one of drawable ids. Each header view shows its text. Each item view pairs the
 * name and the image at the same index. Both use the typeface loaded once from the asset path in
 * R.string.font. Positions serve as ids, and the order of the header list sets the group order.
 */
package com.welrevel.kidsfunlearn;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter of the learn list: a header row per group, with its Play All button, and a row per item
 * with its picture and name. Names and pictures are keyed by the header text.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader;
    /**
     * Every header must be a key here and in _imageDataChild; a missing key makes get return null,
     * which getChild and getRealChildrenCount then dereference.
     */
    private HashMap<String, List<String>> _listDataChild;
    private HashMap<String, List<Integer>> _imageDataChild;
    private Typeface typeface;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData,
                                 HashMap<String, List<Integer>> imageChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this._imageDataChild = imageChildData;
        this.typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String header = _listDataHeader.get(groupPosition);
        // Builds a fresh ChildObject on each call, pairing entries by index: for header Fruits and
        // position 0 it takes the first name and the first image of Fruits.
        return new ChildObject(_listDataChild.get(header).get(childPosition),
                _imageDataChild.get(header).get(childPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The index doubles as the id, which is why hasStableIds returns false: ids shift whenever
        // the lists change.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // Rows are inflated only when the list has none to recycle; a reused row gets its text,
        // typeface and image set again below, so nothing stale remains.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item, parent, false);
        }
        ChildObject child = (ChildObject) getChild(groupPosition, childPosition);
        TextView tv_list_item = convertView.findViewById(R.id.tv_list_item);
        tv_list_item.setTypeface(typeface);
        tv_list_item.setText(child.getName());
        ((ImageView) convertView.findViewById(R.id.iv_list_item)).setImageResource(child.getImage());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the names list alone, so each images list must be at least as long
        // as its names list.
        return getRealChildrenCount(groupPosition);
    }

    public int getRealChildrenCount(int groupPosition) {
        return _listDataChild.get(_listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return _listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return _listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Headers use list_group, and the typeface is set again on every bind because the view
            // may be recycled.
            convertView = inflater.inflate(R.layout.list_group, parent, false);
        }
        TextView tv_list_header = convertView.findViewById(R.id.tv_list_header);
        tv_list_header.setTypeface(typeface);
        tv_list_header.setText(_listDataHeader.get(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every item is selectable, so taps on items reach the list's child click handling.
        return true;
    }
}
