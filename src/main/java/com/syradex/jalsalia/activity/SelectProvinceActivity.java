/*
 * Lists provinces from a local database, opens a city picker, then returns both choices to its own
 * caller. init copies the province cursor into the provinces table, with the id in column 0 and
 * the name in column 1, and shows the names. A tap remembers the province name and starts
 * SelectCityActivity for a result. When that result carries data, the province and the returned
 * city name are sent back together.
 */
package com.syradex.jalsalia.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.sqlitehelper.sqleditlocation.MyDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份选择
 */
public class SelectProvinceActivity extends BaseActivity implements View.OnClickListener {
    int provinceCount = 0;
    /**
     * Row j holds the id and name from the j-th cursor row; click positions index into this table.
     */
    String[][] provinces;
    private ListView listView;
    /**
     * Set on each tap and read later in returnResult, so it holds the province whose city screen
     * returns.
     */
    String province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);

        init();
    }

    private void init() {
        listView = (ListView) findViewById(R.id.listview_province);
        ImageButton mBackBtn = (ImageButton) findViewById(R.id.title_back_btn);
        mBackBtn.setOnClickListener(this);

        TextView textviewTitle=(TextView) findViewById(R.id.textview_title);
        textviewTitle.setText("选择省份");

        MyDatabase myDB = new MyDatabase(this);

        Cursor cProvinces = myDB.getProvinces();

        provinceCount = cProvinces.getCount();
        provinces = new String[provinceCount][2];
        for (int j = 0; j < provinceCount; j++) {
            provinces[j][0] = cProvinces.getString(0);
            provinces[j][1] = cProvinces.getString(1);
            cProvinces.moveToNext();
        }
        // The values have been copied out, so the cursor and database can be closed before the
        // adapter is built.
        cProvinces.close();
        myDB.close();

        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_listview_selectcity,
                getData()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                Intent i = new Intent(SelectProvinceActivity.this, SelectCityActivity.class);
                // Both extras are strings taken from the database columns.
                i.putExtra("provinceid", provinces[position][0]);
                i.putExtra("provincename", provinces[position][1]);
                province = provinces[position][1];
                SelectProvinceActivity.this.startActivityForResult(i, 1);
            }
        });
    }

    public List<String> getData() {
        List<String> data = new ArrayList<String>();
        return asList(provinces);
    }

    /**
     * Collects the name column for the first provinceCount rows, skipping rows whose name is null.
     */
    public List<String> asList(String[][] array) {
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < provinceCount; i++) {
            if (array[i][1] != null) {
                l.add(array[i][1]);
            }

        }
        return l;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with a data intent finishes this screen; a null one leaves the province
        // list open for another pick.
        if (data != null) {
            String cityname = data.getStringExtra("cityname");
            returnResult(cityname);
        }
    }

    void returnResult(String sdata) {
        Intent result = new Intent();
        result.putExtra("province", province);
        result.putExtra("city", sdata);
        // The caller receives both "province" and "city".
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
