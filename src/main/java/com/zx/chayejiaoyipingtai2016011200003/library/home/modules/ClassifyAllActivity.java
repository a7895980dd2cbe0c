/*
 * Lists the classify entries passed in the launching intent under the "data" extra, and opens a
 * product list for the tapped entry. The list is read once in onCreate and shared by the adapter
 * and the item click handler, so a row's position maps directly to its entry. A tap starts
 * HomeIntentActivity with the product list fragment's class name and a bundle of type id and
 * title. The action bar title is empty, and the left button acts as back.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.home.modules;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.common.HomeIntentActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeClassify;

import java.util.List;

import unnamed.ActivityTransition;
import unnamed.ClassifyAdapter;

public class ClassifyAllActivity extends MyActivity {
    ClassifyAdapter adapter;
    List<HomeClassify> classifies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_list);

        ListView typeList = (ListView) findViewById(R.id.type_list);
        // getParcelableArrayListExtra returns null when the intent carries no "data" extra.
        classifies = getIntent().getParcelableArrayListExtra("data");
        adapter = new ClassifyAdapter(this, classifies, 0);
        typeList.setAdapter(adapter);
        typeList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    Intent intent = new Intent(ClassifyAllActivity.this, HomeIntentActivity.class);
                    intent.putExtra("className", Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopListWithGridViewStyleFragment").getName());
                    Bundle bundle = new Bundle();
                    // position indexes the same list the adapter was built from, so row n opens
                    // entry n.
                    bundle.putString("_typeId_", classifies.get(position).getTypeid());
                    bundle.putString("_title_", classifies.get(position).getName());
                    // Unlike the category expand list, no "_type_" value is put in this bundle.
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);

                    // If the class lookup fails, the exception is swallowed and neither the
                    // activity nor the transition starts.
                    ActivityTransition.apply(ClassifyAllActivity.this);
                } catch (ClassNotFoundException e) {
                }
            }
        });
    }

    @Override
    protected String getActionBarTitle() {
        // An empty title is returned for this screen.
        return "";
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton leftButton) {
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The left button takes the same path as the system back key.
                ClassifyAllActivity.this.onBackPressed();
            }
        });
        return true;
    }
}
