/*
 * Shows a full-width drop-down with category lists side by side: a left list of top-level names, a
 * right list driven by the chosen left row, and, when singleMode is true, a third list driven by
 * both. Row clicks update shared selection indexes. The final click closes the popup and reports
 * ids and a display name through an OnPickListener. setCategories must run after construction to
 * fill the lists, and toggle opens or closes the popup under an anchor view.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.shop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.Category;

import java.util.ArrayList;
import java.util.List;

import unnamed.UiUtils;
import unnamed.LeftCategoryAdapter;
import unnamed.RightCategoryAdapter;
import unnamed.SubCategoryAdapter;

public class CategoryPopup {

    private PopupWindow popup;

    private LinearLayout contentLayout;

    private ListView leftListView;

    private ListView rightListView;

    private ListView thirdListView;



    /**
     * Backing lists for the adapters. setCategories fills them in place after the adapters have
     * been built with them.
     */
    List<String> names = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    private Context context;

    private RightCategoryAdapter rightAdapter;
    private LeftCategoryAdapter leftAdapter;
    private SubCategoryAdapter thirdAdapter;

    /**
     * Row indexes of the last left and right clicks. The third list's click handler uses both to
     * find its parent second-level category.
     */
    int selectedLeft, selectedRight;
    /**
     * Name of the last picked category, set just before each onPick call.
     */
    private String selectedName;
    private com.norrolio.arad.widget.compoundselector.PickerListeners.OnPickListener selectionListener;
    /**
     * When true, the third list is shown and a right-row click only refreshes it. When false, a
     * right-row click ends the selection.
     */
    boolean singleMode;


    public CategoryPopup(Context context,boolean singleMode){
        this.context = context;
        this.singleMode = singleMode;

        // The adapters are created before initViews, which attaches them to the list views. The
        // right and third adapters start on index 0.
        leftAdapter = new LeftCategoryAdapter(this.context, names);
        rightAdapter = new RightCategoryAdapter(this.context, categories, 0);
        thirdAdapter = new SubCategoryAdapter(this.context, categories, 0, 0);

        initViews();

        // The popup is built after initViews because contentLayout must exist before it can become
        // the popup's content. Its height is the screen height less 130 dp.
        popup = new PopupWindow(this.context);
        popup.setWidth(com.norrolio.arad.Arad.Device.screenWidth());
        popup.setHeight(com.norrolio.arad.Arad.Device.screenHeight() - UiUtils.dpToPx(this.context, 130.0F));
        popup.setContentView(contentLayout);

        popup.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popup.setFocusable(true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        // Closing by an outside touch or the back key also goes through dismiss(), so the listener
        // hears onDismiss however the popup closes.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
    }

    private void initViews(){
        contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.acs_selector_list_activity, null);

        leftListView = (ListView) contentLayout.findViewById(R.id.listLeft);
        leftListView.setAdapter(leftAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selectedLeft = position;
                // Passing the left row to the right adapter and notifying makes the right list
                // redraw for that index. rightAdapter.selectedIndex is read back later as the
                // parent index.
                rightAdapter.setSelectedIndex(position);
                rightAdapter.notifyDataSetChanged();

                //点击第一项时直接关闭
                if(position == 0){
                    // Row 0 ends the selection at once. It reports both ids as null, with the name
                    // of the first entry in AppData's allCategories.
                    dismiss();

                    String name = AppData.getInstance().allCategories.get(0).getName();

                    selectedName = name;

                    selectionListener.onPick(null, null, name);
                }
            }


        });

        rightListView = (ListView) contentLayout.findViewById(R.id.listRight);
        rightListView.setAdapter(rightAdapter);
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selectedRight = position;

                // In singleMode the pick continues in the third list, which is pointed at the
                // stored left and right rows.
                if(singleMode){
                    thirdAdapter.setFirstIndex(selectedLeft);
                    thirdAdapter.setSecondIndex(selectedRight);
                    thirdAdapter.notifyDataSetChanged();
                }else{
                    dismiss();

                    if (selectionListener != null) {

                        // The parent index comes from the right adapter, which holds the last left
                        // row. Ids and names are read from AppData's allCategories, not from the
                        // categories field.
                        int leftIndex = rightAdapter.selectedIndex;
                        String id3 = "" + AppData.getInstance().allCategories.get(leftIndex).getMinList().get(position).getId();
                        String id2 = "" + AppData.getInstance().allCategories.get(leftIndex).getId();
                        String name3 = AppData.getInstance().allCategories.get(leftIndex).getMinList().get(position).getName();
                        String name2 = AppData.getInstance().allCategories.get(leftIndex).getName();

                        //二级列表的第一项返回其父分类的ID
                        if(position == 0){
                            // Row 0 reports the parent's id as the first argument, and other rows
                            // report their own id as the second. For example, row 0 under a parent
                            // with id 7 gives onPick("7", null, name).
                            selectedName = name2;
                            selectionListener.onPick(id2, null, name2);
                        }else{
                            selectedName = name3;
                            selectionListener.onPick(null, id3, name3);
                        }
                    }
                }
            }

        });

        thirdListView = (ListView) contentLayout.findViewById(R.id.listThird);
        thirdListView.setAdapter(thirdAdapter);
        thirdListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Closes first, then reports the pick if a listener is set.
                dismiss();

                if (selectionListener != null) {

                    // The second-level category is found from the stored left and right rows, and
                    // its children supply the clicked third-level row.
                    Category category2 = categories.get(selectedLeft).getMinList().get(selectedRight);
                    String id2 = "" + category2.getId();
                    String id3 = "" + category2.getMinList().get(position).getId();
                    String name2 = category2.getName();
                    String name3 = category2.getMinList().get(position).getName();


                    //三级列表的第一项返回其父分类的ID
                    if(position == 0){
                        // Row 0 reports the second-level id alone, as the second argument. Other
                        // rows report the second-level id first and the chosen third-level id
                        // second.
                        selectedName = name2;
                        selectionListener.onPick(null, id2 , name2);
                    }else{
                        selectedName = name3;
                        selectionListener.onPick(id2, id3 , name3);
                    }
                }
            }

        });

        //三级模式下才显示第三个列表
        if(singleMode){
            thirdListView.setVisibility(View.VISIBLE);
        }else{
            thirdListView.setVisibility(View.GONE);
        }
    }


    /**
     * Appends the given list to categories but rebuilds names from it alone. It then notifies all
     * three adapters and checks the first left row.
     */
    public void setCategories(List<Category> categoryList){
        categories.addAll(categoryList);
        names.clear();
        for (Category c : categoryList) {
            names.add(c.getName());
        }

        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
        thirdAdapter.notifyDataSetChanged();

        leftListView.setItemChecked(0, true);
    }

    /**
     * Shows the popup as a drop-down anchored under v, or closes it if it is already showing. Does
     * nothing if popup is null.
     */
    public void toggle(View v) {
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            } else {
                popup.showAsDropDown(v);
            }
        }
    }


    //NOTE: 同时在触发选择事件 和 PopupWindow的 onDismiss事件中调用
    public void dismiss() {

        // Closes the popup if it was built, and forwards onDismiss to the listener whenever one is
        // set.
        if(popup != null){
            popup.dismiss();
        }

        if (selectionListener != null) {
            selectionListener.onDismiss();
        }
    }

    /**
     * Set this before the popup is shown, because the left list's row 0 calls onPick on it
     * directly.
     */
    public void setSelectionListener(com.norrolio.arad.widget.compoundselector.PickerListeners.OnPickListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
