/*
 * RecyclerView adapter that shows Album cards, each with a name and a thumbnail that Glide loads
 * from a resource id, and opens a popup menu when the thumbnail or overflow icon is tapped.
 * Picking a menu item matches the card title against fixed names and reads a Link value from a
 * given row of the Information table in the MainTable database. It then starts Condactorr or
 * TableResult with Link and Name extras. The font, database and cursor are adapter fields that
 * each view holder's constructor sets up, so binding and the menu listener rely on at least one
 * holder having been created first.
 */
package com.example.mohamad_pc.myapplication.OtherClass;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.mohamad_pc.myapplication.Condactorr;
import com.example.mohamad_pc.myapplication.R;
import com.example.mohamad_pc.myapplication.TableResult;

import java.util.List;

public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.MyViewHolder> {
    Typeface tf;
    private Context mContext;
    private List<Album> albumList;
    SQLiteDatabase db;
    private Cursor result;
    /**
     * Selects the popup menu: 0 inflates menu_album and 1 inflates hazfi_menu; any other value
     * leaves the menu with no items.
     */
    private int choose;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail, overflow;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            overflow = (ImageView) view.findViewById(R.id.overflow);
            // Every holder reloads the shared font, reopens the database and re-runs the query,
            // replacing the adapter-level tf, db and result fields after closing the old ones.
            tf = Typeface.createFromAsset(mContext.getAssets(), "IRANSans(FaNum).ttf");
            // The null check covers the first holder, when no connection exists yet; later holders
            // close the previous cursor and connection before replacing them.
            if (db != null) {
                result.close();
                db.close();
            }
            db = mContext.openOrCreateDatabase("MainTable", Context.MODE_PRIVATE, null);
            // The table is created if absent, so the select below works on a fresh database; this
            // adapter only reads rows and never inserts them.
            db.execSQL("CREATE TABLE IF NOT EXISTS Information(Id INTEGER primary key AUTOINCREMENT,"
                    + "level TEXT,"
                    + "Link TEXT)");

            result = db.rawQuery("select * from Information", null);

            result.moveToFirst();

 }
    }


    /**
     * choose is kept for showPopupMenu, which reads it on every tap.
     */
    public AlbumsAdapter(Context mContext, List<Album> albumList, int choose) {
        this.mContext = mContext;
        this.albumList = albumList;
        this.choose=choose;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // without attaching the view, which RecyclerView does itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Album album = albumList.get(position);
        holder.title.setText(album.getName());
        // tf here is whatever the most recently created holder loaded.
        holder.title.setTypeface(tf);
        holder.title.setGravity(Gravity.CENTER_HORIZONTAL);
        // The count view is cleared on every bind, so a recycled card never shows leftover text.
        holder.count.setText("");


        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title text is what the menu listener matches against its fixed names, so the
                // card name decides which row and activity are used.
                showPopupMenu(holder.overflow, holder.title.getText().toString());
            }
        });

        // loading album cover using Glide library
        Glide.with(mContext).load(Integer.valueOf(album.getThumbnail())).into(holder.thumbnail);

        holder.overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu(holder.overflow, holder.title.getText().toString());
            }
        });
    }

    /**
     * Showing popup menu for an album card
     */
    private void showPopupMenu(View view, String name) {
        // The popup is anchored to the overflow icon even when the tap came from the thumbnail.
        PopupMenu popup = new PopupMenu(mContext, view);
        final MenuInflater inflater = popup.getMenuInflater();
        if (choose == 0)
            inflater.inflate(R.menu.menu_album, popup.getMenu());
        if (choose == 1)
            inflater.inflate(R.menu.hazfi_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(name));
        // Only the first menu item's title is rewrapped with the font span; the other items keep
        // the default style.
        MenuItem item = popup.getMenu().getItem(0);
        SpannableString mNewTitle = new SpannableString(item.getTitle());
        mNewTitle.setSpan(tf, 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(mNewTitle);
        popup.show();
    }

    /**
     * Click listener for popup menu items
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        /**
         * Card title captured when the popup opens; it is compared with equals, so it must match a
         * literal exactly.
         */
        String Name = "";

        public MyMenuItemClickListener(String Name) {
            this.Name = Name;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // The query is re-run on each click so the Link values reflect the current table
            // contents; the cursor of the last query is closed first.
            result.close();
            result = db.rawQuery("select * from Information", null);
            // Each branch calls moveToFirst and then move(n), which lands on row n counted from
            // zero; for example move(2) moves from the first row to the third. With fewer rows
            // than that, the cursor ends past the last row.
            switch (menuItem.getItemId()) {
                // For the first group name, Link is a literal URL and not a table value, so the
                // cursor moves in this branch do not affect the extra.
                case R.id.action_add_favourite:
                    if (Name.equals("مسابقات گروه اول")) {
                        result.moveToFirst();
                        Intent intent = new Intent(mContext, Condactorr.class);
                        result.move(0);
                        intent.putExtra("Link", "http://api.varzesh3.com/v0.2/leaguestat/widget/6/311");
                        intent.putExtra("Name", Name);
                        mContext.startActivity(intent);
                        break;
                    } else if (Name.equals("مسابقات گروه دوم")) {
                        result.moveToFirst();
                        Intent intent = new Intent(mContext, Condactorr.class);
                        result.move(1);
                        intent.putExtra("Link", result.getString(result.getColumnIndex("Link")));
                        intent.putExtra("Name", Name);
                        mContext.startActivity(intent);
                        break;
                    }
                // These branches read rows 0 and 1 and pass a table title, not the card name, as
                // the Name extra.
                case R.id.jadval:
                    if (Name.equals("مسابقات گروه اول")) {
                        result.moveToFirst();
                        Intent intent = new Intent(mContext, TableResult.class);
                        result.move(0);
                        intent.putExtra("Link", result.getString(result.getColumnIndex("Link")));
                        intent.putExtra("Name", "جدول گروه اول");
                        mContext.startActivity(intent);
                        break;

                    } else if (Name.equals("مسابقات گروه دوم")) {
                        result.moveToFirst();
                        Intent intent = new Intent(mContext, TableResult.class);
                        result.move(1);
                        intent.putExtra("Link", result.getString(result.getColumnIndex("Link")));
                        intent.putExtra("Name", "جدول گروه دوم");
                        mContext.startActivity(intent);
                        break;
                    }
                case R.id.plan:
                    if (Name.equals("مرحله یک چهارم نهایی")) {
                        result.moveToFirst();
                        result.move(2);
                        String Link = result.getString(result.getColumnIndex("Link"));
                        // A Link value of "**" marks a stage that is not ready: a long toast is
                        // shown and no activity starts. Writing "**".equals(Link) also covers a
                        // null column value.
                        if ("**".equals(Link)) {
                            Toast toast = Toast.makeText(mContext, "تاکنون بازی های حذفی آماده نشده است", Toast.LENGTH_LONG);
                            toast.show();


                        } else {
                            Intent intent = new Intent(mContext, Condactorr.class);

                            intent.putExtra("Link", Link);
                            intent.putExtra("Name", "یک چهارم نهایی");
                            mContext.startActivity(intent);
                        }
                    }
                    else if (Name.equals("مرحله نیمه نهایی")) {
                        result.moveToFirst();
                        result.move(3);
                        String Link = result.getString(result.getColumnIndex("Link"));
                        if ("**".equals(Link)) {
                            Toast toast = Toast.makeText(mContext, "تاکنون بازی های حذفی آماده نشده است", Toast.LENGTH_LONG);
                            toast.show();


                        } else {
                            Intent intent = new Intent(mContext, Condactorr.class);

                            intent.putExtra("Link", Link);
                            intent.putExtra("Name", "مرحله نیمه نهایی");
                            mContext.startActivity(intent);
                        }
                    }
                    else if (Name.equals("\u0631\u062f\u0647 \u06cc\u0646\u062f\u06cc")) {
                        result.moveToFirst();
                        result.move(4);
                        String Link = result.getString(result.getColumnIndex("Link"));
                        if ("**".equals(Link)) {
                            Toast toast = Toast.makeText(mContext, "تاکنون بازی های حذفی آماده نشده است", Toast.LENGTH_LONG);
                            toast.show();


                        } else {
                            Intent intent = new Intent(mContext, Condactorr.class);

                            intent.putExtra("Link", Link);
                            intent.putExtra("Name", "رده بندی");
                            mContext.startActivity(intent);
                        }
                    }
                    else if (Name.equals("فینال")) {
                        result.moveToFirst();
                        result.move(5);
                        String Link = result.getString(result.getColumnIndex("Link"));
                        if ("**".equals(Link)) {
                            Toast toast = Toast.makeText(mContext, "تاکنون بازی های حذفی آماده نشده است", Toast.LENGTH_LONG);
                            toast.show();


                        } else {
                            Intent intent = new Intent(mContext, Condactorr.class);

                            intent.putExtra("Link", Link);
                            intent.putExtra("Name", "فینال");
                            mContext.startActivity(intent);
                        }
                    }
                    // Ends the plan case; unmatched ids reach the empty default, and true is
                    // returned either way, so the click counts as handled.
                    break;
                default:
            }
            return true;
        }
    }

    /**
     * One card per album, so the list size sets the item count.
     */
    @Override
    public int getItemCount() {
        return albumList.size();
    }
}
