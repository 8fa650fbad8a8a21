/*
 * Shows the details of one player stored in the local SQLite table PLAYER, picked by the "id"
 * extra. onCreate reads that single row, fills the header TextViews in a bold font, and resolves
 * the Image column to a drawable loaded as a circular face picture. It then hands a one-element
 * Player list built from the same row to EachPlayerAdapter in a single-column RecyclerView. All
 * column values are copied out before the cursor and database are closed, and the collapsing
 * toolbar listener hides the title while the header is fully collapsed.
 */
package com.example.mohamad_pc.myapplication;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.mohamad_pc.myapplication.OtherClass.EachPlayerAdapter;
import com.example.mohamad_pc.myapplication.OtherClass.Player;

import java.util.ArrayList;
import java.util.List;

public class EachPlayer extends AppCompatActivity {

    private RecyclerView recyclerView;
    private EachPlayerAdapter adapter;
    private List<Player> playerList;
    /**
     * Row id from the "id" extra, bound as the query argument.
     */
    private String ID = "";
    private Typeface typeface;
    private TextView H1;
    private TextView H2;
    private TextView H3;
    private TextView H4;
    private TextView H5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_each_player);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar7);
        setSupportActionBar(toolbar);
        initCollapsingToolbar();

        H1 = (TextView) findViewById(R.id.playername);
        H2 = (TextView) findViewById(R.id.position);
        H3 = (TextView) findViewById(R.id.spike);
        H4 = (TextView) findViewById(R.id.blck);
        H5 = (TextView) findViewById(R.id.textView);
        // The font file must exist under assets with exactly this name.
        typeface = Typeface.createFromAsset(getAssets(), "IRANSans(FaNum)_Bold.ttf");

        ID = getIntent().getExtras().getString("id");

        playerList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.playerrecycle);
        // Opens the app-private database MainTable, creating it if absent.
        SQLiteDatabase myDb = this.openOrCreateDatabase("MainTable", MODE_PRIVATE, null);
        // Creating the table when it is missing keeps the query below from failing on an empty
        // database. An existing table is left as it is, so its columns must already include every
        // one read below.
        myDb.execSQL("CREATE TABLE IF NOT EXISTS " + "PLAYER" + "(Id INTEGER primary key AUTOINCREMENT," + "Fname TEXT," + "Lname TEXT" + ",Image TEXT " + ",CLubname TEXT" + ",BirthDate TEXT " + ",Height TEXT" + ",Weight TEXT" + ",Favorite TEXT" + ",Position TEXT" + ",Spike TEXT" +",Block TEXT" + ",TeamID TEXT" +")");
        // The id is passed as a bound argument rather than concatenated into the SQL.
        Cursor resultSet = myDb.rawQuery("select * from PLAYER Where Id=?", new String[]{ID});
        // Precondition: a row with this Id exists; the result of moveToFirst is not checked, so
        // every read below assumes the cursor sits on a row.
        resultSet.moveToFirst();

        // Joins first and last name with two spaces for the name line.
        String Name = resultSet.getString(resultSet.getColumnIndex("Fname")) + "  " + resultSet.getString(resultSet.getColumnIndex("Lname"));
        H1.setText(Name);
        H1.setTypeface(typeface);

        String Position = resultSet.getString(resultSet.getColumnIndex("Position"));
        H2.setText(Position);
        H2.setTypeface(typeface);

        String Spike = resultSet.getString(resultSet.getColumnIndex("Spike"));
        // Appends a fixed label after the spike value; the block line below does the same with its
        // own label.
        H3.setText(Spike + " \u0627\u0633\u067e\u06a9  ");
        H3.setTypeface(typeface);

        String Block = resultSet.getString(resultSet.getColumnIndex("Block"));
        H4.setText(Block + " \u062f\u0641\u0627\u0639  ");
        H4.setTypeface(typeface);
        H5.setTypeface(typeface);

        final String Fname = resultSet.getString(resultSet.getColumnIndex("Fname"));
        final String Lname = resultSet.getString(resultSet.getColumnIndex("Lname"));
        final String Img = resultSet.getString(resultSet.getColumnIndex("Image"));
        final String ClubName = resultSet.getString(resultSet.getColumnIndex("CLubname"));
        final String BirthDate = resultSet.getString(resultSet.getColumnIndex("BirthDate"));
        final String Height = resultSet.getString(resultSet.getColumnIndex("Height"));
        final String Weight = resultSet.getString(resultSet.getColumnIndex("Weight"));
        final String Favorite = resultSet.getString(resultSet.getColumnIndex("Favorite"));
        // Every needed column is copied into locals first, because the cursor cannot be read once
        // it is closed.
        resultSet.close();
        myDb.close();

        final ImageView i = (ImageView) findViewById(R.id.faceplayer);

        // Resolves the Image column, a drawable name, to a resource id; getIdentifier returns 0
        // when no drawable has that name.
        final int ft = getImageId(getBaseContext(),Img);
        // The single Player carries the resource id in place of the image name; the argument order
        // must match the Player constructor.
        playerList.add(new Player(Fname,Lname,ClubName,BirthDate,Height,Weight,Favorite,Position,Spike,Block,ft));

        try {
            // asBitmap makes Glide pass a Bitmap to the target, and thumbnail(0.5f) first shows a
            // half-size version. Both caches are skipped, so the image is decoded fresh each time.
            Glide.with(EachPlayer.this)
                    .load(ft)
                    .asBitmap()
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.defface)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(R.drawable.defface)
                    .into(new BitmapImageViewTarget(i) {
                        // Overridden to wrap the bitmap in a circular drawable instead of setting
                        // it on the view directly.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            i.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter = new EachPlayerAdapter(this,playerList);
        adapter.notifyDataSetChanged();
        // One span makes the grid a single-column list; the decoration below is given the same
        // span count.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        // dpToPx(0) is 0, so every offset this decoration computes is 0.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(0), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Looks up "drawable/<name>" in this app's package; a name with no matching drawable yields 0.
     */
    public static int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }


    /**
     * Wires the collapsing header. The title becomes empty once the bar is fully collapsed, which
     * is when verticalOffset equals minus the total scroll range. It is set back to a single space
     * the first time the bar expands again.
     */
    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar7);
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar7);
        appBarLayout.setExpanded(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is cached on the first callback; -1 marks it as not yet read.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle("");
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    /**
     * Spreads spacing across grid columns so every item gets the same total horizontal space,
     * using integer division for each share.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 3 and spacing 30, columns 0, 1, 2 get left 30, 20, 10 and right
                // 10, 20, 30. Every gap between neighbours sums to 30, and both outer edges get
                // 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top space while every row gets bottom space, so rows are
                // separated by exactly one spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With spanCount 3 and spacing 30, columns 0, 1, 2 get left 0, 10, 20 and right
                // 20, 10, 0: the outer edges get nothing, and inner gaps still sum to 30.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Rows after the first get top space only, leaving the top edge flush.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Scales density-independent pixels by the display density and rounds: 8 dp at density 2.0
     * gives 16 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

}
