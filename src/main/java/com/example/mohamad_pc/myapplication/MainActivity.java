/*
 * Hosts the app's tabs: it sets up the toolbar, a rating button and a bottom tab bar that swaps a
 * new fragment into the content container for each selected tab. Before opening the bundled
 * database through DataBaseHelper it deletes the MainTable database once, guarded by a stored
 * preference, and it starts push messaging last.
 */
package com.example.mohamad_pc.myapplication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import co.ronash.pushe.Pushe;

import com.example.mohamad_pc.myapplication.OtherClass.DataBaseHelper;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import java.io.IOException;

public class MainActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private FragmentTransaction transaction;
    private BottomBar bottomBar;
    private ImageView rate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SharedPreferences preferences=getSharedPreferences("com.example.mohamad_pc.myapplication", MODE_PRIVATE);
        // Defaults to "2" when unset, so a fresh install takes the delete branch below; the "3"
        // stored there keeps later launches from deleting again.
        String updatedb=preferences.getString("updatedb","2");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("  ");
        Init();
        Listeners();
        DataBaseHelper myDbHelper = new DataBaseHelper(this);
        if(updatedb.equals("2")) {
            // Removes the MainTable database before the helper's createDataBase call, which runs
            // next on every launch.
            this.deleteDatabase("MainTable");
            preferences.edit().putString("updatedb","3").apply();
        }
        // A failed createDataBase is only logged; openDataBase still runs afterwards.
        try {
            myDbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        myDbHelper.openDataBase();
        Pushe.initialize(this,true);
    }

    private void Init() {
        rate=(ImageView)findViewById(R.id.rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store app's details page for this package; setPackage limits the
                // intent to that one app.
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setData(Uri.parse("bazaar://details?id=" + "com.example.mohamad_pc.myapplication"));
                intent.setPackage("com.farsitel.bazaar");
                startActivity(intent);
            }
        });
        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        // The default tab is chosen before Listeners attaches the tab listener.
        bottomBar.setDefaultTab(R.id.conductor);
    }

    private void Listeners() {
        // Each selection replaces the container's fragment with a fresh instance, so no tab keeps
        // its fragment state and the online tab's FourFragment starts a new load each time. At
        // most one id matches, so each call commits at most one transaction.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                if (tabId == R.id.teams) {
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.contentContainer, new TwoFragment());
                    transaction.commit();
                }
                if (tabId == R.id.table) {
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.contentContainer, new NewTableResult());
                    transaction.commit();
                }
                if (tabId == R.id.online) {
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.contentContainer, new FourFragment());
                    transaction.commit();
                }
                if(tabId == R.id.conductor){
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.contentContainer, new NewCondacturr());
                    transaction.commit();
                }if (tabId == R.id.newstab) {
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.contentContainer, new RulesFragment());
                    transaction.commit();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

}
