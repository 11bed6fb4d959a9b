/*
 * Shows one movie's details and, for a chosen date, the theaters and showtimes that screen it, on
 * a list screen with a showtimes tab and a plot tab. On a fresh start LoadListAsyncTask fetches
 * the session dates and then starts LoadShowTimeAsyncTask for the device's current date. After a
 * rotation, state kept in a LoadedList is restored and no request is made. The two tasks, the date
 * picker and fillList all share the fields dates, month, date, showtimelist and the progress
 * dialog pd. Each finished showtime load calls fillList, which redraws whichever tab
 * button_counter selects, and tapping a row opens ShowTimeList with that row's data.
 */
package com.prilavel.movies;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.generalParser.JsonParserForServiceCalls;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;
import org.xml.sax.SAXException;

/**
 * It display All theaters shown the selected movie
 */


public class SessionList extends ListActivity {

    /**
     * Indexed by month number minus one, so the month field "03" maps to index 2, "March".
     */
    static final String[] monthName = {"January", "February", "March",
            "April", "May", "June", "July",
            "August", "September", "October", "November",
            "December"};
    /**
     * Active tab: 1 is showtimes and 2 is plot. fillList reads it, and it is kept across a
     * configuration change.
     */
    int button_counter = 1;
    /**
     * Set when a date in the picker is tapped. If Ok is pressed while it is still false,
     * selected_button falls back to 0, the first date.
     */
    boolean isSelected =false;
    int selected_button;
    LayoutInflater mInflater = null;
    private MyAdapter adap = null;
    /**
     * Rows of the showtimes list, one map per theater row keyed by LoadShowTimeAsyncTask's tag
     * names. The background task replaces the whole list object, so the adapter must be rebuilt by
     * fillList.
     */
    private ArrayList<HashMap<String, String>> showtimelist = new ArrayList<HashMap<String, String>>();
    TelephonyManager tm;
    private ProgressDialog pd;
    RelativeLayout re ;
    /**
     * date holds the shown date as year-month-day without leading zeros and is passed to
     * ShowTimeList. detail holds the synopsis text for the plot tab.
     */
    String  date , detail;
    /**
     * dates holds session dates from the first request, in the yyyy-mm-dd form the picker's
     * substring offsets expect. month holds the HTML header text for the showtimes tab.
     */
    String dates[],month;
    /**
     * Task handles are kept so that onDestroy and the date picker can cancel a running load.
     */
    private AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
    private AsyncTask<String, Void, Boolean> showTimeTask;
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.movie_session_list);


    // The device id is appended to every request URL built here.
    tm = (TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.getDeviceId();
        findViewById(R.id.change).setVisibility(View.VISIBLE);
        TextView header = (TextView) findViewById(R.id.listheader);
        header.setText("Movie Detail");
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i=new Intent(SessionList.this, Index.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        re =(RelativeLayout)findViewById(R.id.listmovies);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int density = metrics.densityDpi;
        // Only medium-density screens are locked to portrait; other densities may still rotate and
        // pass through the retained-state path.
        if (density == DisplayMetrics.DENSITY_MEDIUM) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Returns whatever onRetainNonConfigurationInstance gave before a rotation. It is null on
        // a fresh start, and also when no showtimes were loaded, so in both cases the data is
        // fetched again.
        final Object data = getLastNonConfigurationInstance();
        if(data==null){
            detail  = getIntent().getStringExtra("Event_strSynopsis");
            String Event_strCode = getIntent().getStringExtra("Event_strCode");
            String Venue_strCode = getIntent().getStringExtra("Venue_strCode");
            // Venue and event codes come from the launching intent and are concatenated into the
            // query as they are.
            String s = "http://api.example/BookMyShow/getSessionJSON.php?Venue_strCode=" + Venue_strCode + "&Event_strCode=" + Event_strCode+ "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ tm.getDeviceId();
            mTask = new LoadListAsyncTask().execute(s);

        }
        else{
            // Restores the previous instance's state, and fillList redraws the tab that was active
            // without any network call.
            final LoadedList loadDetail = (LoadedList)data;
            date =loadDetail.selectedDate;
            button_counter  = loadDetail.counter;
            detail = loadDetail.message;
            dates = loadDetail.sessionDates;
            month = loadDetail.monthDetails;
            showtimelist = loadDetail.showList;

            fillList();

        }

       // The image is only tried when the extra is longer than two characters; otherwise the
       // placeholder image is shown.
       if( getIntent().getStringExtra("Event_smallImage")!=null && getIntent().getStringExtra("Event_smallImage").length()>2){
           try {
               System.out.println(" event" + getIntent().getStringExtra("Event_smallImage"));
               HttpClient client = new HttpClient();
               client.getParams().setParameter("http.connection.timeout", new Integer(7000));
               GetMethod method = new GetMethod();

               method.setURI(new URI(getIntent().getStringExtra("Event_smallImage"), false));

               // The GET only checks the status code, with the 7000 ms connection timeout set
               // above. The connection is released at once because the body is not used, and the
               // WebView fetches the URL again itself.
               int statusCode = client.executeMethod(method);
               method.releaseConnection();

               if (statusCode != HttpStatus.SC_OK) {
                   findViewById(R.id.dummy_image).setVisibility(View.VISIBLE);
                   findViewById(R.id.small_image).setVisibility(View.GONE);

               } else {
                   findViewById(R.id.dummy_image).setVisibility(View.GONE);
                   WebView webView = (WebView) findViewById(R.id.small_image);
                   webView.setVisibility(View.VISIBLE);

                   webView.loadUrl(getIntent().getStringExtra("Event_smallImage"));
                   // Returning true for ACTION_MOVE consumes drags so the image cannot be
                   // scrolled. Taps and other events pass through.
                   webView.setOnTouchListener(new View.OnTouchListener() {
                       public boolean onTouch(View v, MotionEvent event) {
                           return (event.getAction() == MotionEvent.ACTION_MOVE);

                       }
                   });
                   // Overview mode, a wide viewport and an initial scale of 90 make the page fit
                   // the small image view.
                   webView.getSettings().setLoadWithOverviewMode(true);
                   webView.getSettings().setUseWideViewPort(true);
                   webView.setInitialScale(90);
               }

           } catch (NullPointerException ne) {

           } catch (HttpException httpe) {

           } catch (IOException ioe) {
           }
       }else   {
           findViewById(R.id.dummy_image).setVisibility(View.VISIBLE);
           findViewById(R.id.small_image).setVisibility(View.GONE);

       }
        ((TextView) findViewById(R.id.movie_name)).setText((getIntent().getStringExtra("Event_strTitle")).replaceAll("&amp;","&"));
        ((TextView) findViewById(R.id.langugae)).setText(Html.fromHtml("<b><font color=#03374>Language : </b></font> "+getIntent().getStringExtra("Event_strLanguage")));

        // The cast line is hidden when the extra is missing or empty. The director line below
        // follows the same rule.
        if(getIntent().getStringExtra("Event_strStarring")==null || getIntent().getStringExtra("Event_strStarring").length() ==0){

            findViewById(R.id.cast).setVisibility(View.GONE);
        }else{
            ((TextView) findViewById(R.id.cast)).setText(Html.fromHtml("<b><font color=#03374>Cast : </b></font> "+getIntent().getStringExtra("Event_strStarring")));

        }
        if(getIntent().getStringExtra("Event_strDirector")==null || getIntent().getStringExtra("Event_strDirector").length() ==0   ){

            findViewById(R.id.director).setVisibility(View.GONE);
        }
        else{
            ((TextView) findViewById(R.id.director)).setText(Html.fromHtml("<b><font color=#03374>Director : </b></font> "+getIntent().getStringExtra("Event_strDirector")));

        }


        // Switching to showtimes sets the counter and calls fillList, which builds a fresh adapter
        // over the current showtimelist.
        findViewById(R.id.showtimes_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                button_counter = 1;
                findViewById(R.id.showtimes_button).setBackgroundResource(R.drawable.moviesdetails_showtimes);
                findViewById(R.id.detail_button).setBackgroundResource(R.drawable.moviesdetails_detail_normal);
                findViewById(R.id.detail_container).setVisibility(View.GONE);
                getListView().setVisibility(View.VISIBLE);
                findViewById(R.id.changetab).setVisibility(View.VISIBLE);
                findViewById(R.id.change).setVisibility(View.VISIBLE);

                fillList();

            }
        });

        // The plot tab hides the list and the date-change button and shows the synopsis under a
        // "Plot" header, matching fillList's case 2.
        findViewById(R.id.detail_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                button_counter  = 2;
                findViewById(R.id.showtimes_button).setBackgroundResource(R.drawable.moviesdetails_showtimes_normal);
                findViewById(R.id.detail_button).setBackgroundResource(R.drawable.moviesdetails_detail);
                getListView().setVisibility(View.GONE);
                findViewById(R.id.detail_container).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.detail)).setText(detail);
                findViewById(R.id.changetab).setVisibility(View.VISIBLE);
                findViewById(R.id.change).setVisibility(View.GONE);
                findViewById(R.id.sessiondate).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.sessiondate)).setText("Plot");

            }
        });


        // Opens a single-choice dialog of the session dates. It does nothing until
        // LoadListAsyncTask has filled dates.
        findViewById(R.id.change).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dates == null) { return; }
                final AlertDialog.Builder ab = new AlertDialog.Builder(SessionList.this);

                ab.setTitle("Session Dates");
                String tempdate[] = new String[dates.length];
                final String date_value[] = new String[dates.length];

                for (int i = 0; i < dates.length; i++) {
                    String temp = dates[i];

                    // Offset 8 is the day part of a yyyy-mm-dd string, so a date whose day field
                    // is "22" gives "22". The day must be two digits for day.substring(1) below.
                    String day = temp.substring(8, temp.length());
                   String final_date;

                   // Days 10 to 20 all take "th", which covers 11, 12 and 13. Other days take a
                   // suffix from their last digit: "22" gives 2 and "nd", "01" gives 1 and "st",
                   // and "05" gives 5 and "th".
                   if (Integer.parseInt(day) >= 10 && Integer.parseInt(day) <= 20) {
                        final_date = day + "th";
                    } else {
                        switch (Integer.parseInt(day.substring(1))) {
                            case 1:
                                final_date = day + "st";
                                break;
                            case 2:
                                final_date = day + "nd";
                                break;
                            case 3:
                                final_date = day + "rd";
                                break;
                            default:
                                final_date = day + "th";
                                break;
                        }
                    }
                    // Characters 5 to 7 hold the month, so a date with month "03" and day "22"
                    // becomes "March 22nd".
                    tempdate[i] = monthName[(Integer.parseInt(temp.substring(5, 7))) - 1] + " " + final_date;
                    // drop only the leading zero of the day, e.g. "05th" -> "5th"
                    date_value[i] = tempdate[i].replace(" 0", " ");
                   }

                // -1 means no item starts checked, which is why isSelected is tracked separately.
                ab.setSingleChoiceItems(date_value, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                     selected_button = whichButton;
                        isSelected = true;
                    }
                }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    // Builds the header for the chosen date and starts loading that date's
                    // theaters.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if(!isSelected){selected_button =0;}
                        String Event_strCode = getIntent().getStringExtra("Event_strCode");
                        getIntent().getStringExtra("Venue_strCode");
                        // Splitting on "-" gives year, month and day, in that order.
                        String getDate[] = dates[selected_button].split("-");

                        if (getDate[2].length() == 2) {
                            if (getDate[2].startsWith("0")) {
                                getDate[2].replace("0", "");
                            } else {
                                getDate[2] = getDate[2];
                            }
                        }
                        // The header gets an ordinal suffix. replace("0","") strips the zero, so
                        // "01" becomes "1st", "22" becomes "22nd" and "05" becomes "5th". Days 10
                        // to 30 not matched earlier keep their digits, as in "20th".
                        if (getDate[2].equals("01") || getDate[2].equals("21") || getDate[2].equals("31")) {
                            month = " Showtimes For    <font color=#03374>" + monthName[(Integer.parseInt(getDate[1])) - 1] + " " + getDate[2].replace("0", "") + "st," + getDate[0] + " </font> ";
                        } else if (getDate[2].equals("02") || getDate[2].equals("22")) {
                            month = " Showtimes For    <font color=#03374>" + monthName[Integer.parseInt(getDate[1]) - 1] + " " + getDate[2].replace("0", "") + "nd," + getDate[0] + " </font> ";

                        } else if (getDate[2].equals("03") || getDate[2].equals("23")) {
                            month = " Showtimes For    <font color=#03374>" + monthName[(Integer.parseInt(getDate[1])) - 1] + " " + getDate[2].replace("0", "") + "rd," + getDate[0] + " </font> ";

                        } else if (Integer.parseInt(getDate[2].toString()) >= 10 && Integer.parseInt(getDate[2].toString()) <= 30) {
                            month = " Showtimes For    <font color=#03374>" + monthName[(Integer.parseInt(getDate[1])) - 1] + " " + getDate[2] + "th," + getDate[0] + "</font> ";
                        } else if (Integer.parseInt(getDate[2].toString()) > 3 && Integer.parseInt(getDate[2].toString()) <= 9) {
                            month = " Showtimes For    <font color=#03374>" + monthName[(Integer.parseInt(getDate[1])) - 1] + " " + getDate[2].replace("0", "") + "th," + getDate[0] + "</font> ";

                        }
                        System.out.println("After Date selected:\n");

                        // The request uses the picked date with its leading zeros, as received
                        // from the server.
                        String URI1 = "http://api.example/BookMyShow/getTheatersShowtime_movie_android.php?region="+Utils.Movies_region_code+"&Event_strCode=" +Event_strCode+ "&Event_date=" +dates[selected_button] + "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ tm.getDeviceId();
                        System.out.println("s"+URI1);
                        // Removing zeros after dashes turns a date with month "03" and day "05"
                        // into "-3-5". This is the same unpadded form LoadListAsyncTask stores for
                        // the first load.
                        date = dates[selected_button].replace("-0", "-");
                        // The old dialog is dismissed and cleared because
                        // LoadShowTimeAsyncTask.onPreExecute only creates and shows one when pd is
                        // null.
                        if(pd != null){pd.dismiss();}pd = null;

                        // A cancelled AsyncTask does not get onPostExecute, so only the newest
                        // request redraws the list and dismisses the dialog.
                        if (showTimeTask != null && showTimeTask.getStatus() == AsyncTask.Status.RUNNING)
                            showTimeTask.cancel(true);
                        showTimeTask = new LoadShowTimeAsyncTask().execute(URI1);

                    }

                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                ab.show();

            }
        });
        // A row tap forwards that row's venue, screen, times and price-group fields, plus the
        // movie extras, to ShowTimeList. Commas are removed from the venue name.
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(SessionList.this, ShowTimeList.class);
                System.out.println(showtimelist.toString());
                Log.v("datinsess", date);
                i.putExtra("Session_dtmRealShow",date);
                // timings is the row's raw comma-separated showtime string, not the cleaned text
                // shown in the row.
                i.putExtra("timings", (showtimelist.get(position)).get("Session_dtmRealShow"));
                i.putExtra("PGroup_strCode",(showtimelist.get(position)).get("PGroup_strCode"));
                i.putExtra("Screen_strName",(showtimelist.get(position)).get("Screen_strName"));
                i.putExtra("Event_strCode", getIntent().getStringExtra("Event_strCode"));
                i.putExtra("Event_strTitle", getIntent().getStringExtra("Event_strTitle"));
                i.putExtra("Event_strLanguage", getIntent().getStringExtra("Event_strLanguage"));
                i.putExtra("Event_strStarring", getIntent().getStringExtra("Event_strStarring"));
                i.putExtra("Event_smallImage",getIntent().getStringExtra("Event_smallImage"));
                i.putExtra("Event_strDirector", getIntent().getStringExtra("Event_strDirector"));
                i.putExtra("Venue_strCode",(showtimelist.get(position)).get("Venue_strCode"));
                i.putExtra("Venue_strName", ((showtimelist.get(position)).get("Venue_strName")).replace(",", ""));

                startActivity(i);
            }
        });

}


    /**
     * Redraws the screen for button_counter. With 1 it creates a new adapter every call, because
     * the background task swaps in a new list object rather than changing the old one. Values
     * other than 1 or 2 change nothing.
     */
    public void fillList(){
        if(button_counter ==1){

            findViewById(R.id.showtimes_button).setBackgroundResource(R.drawable.moviesdetails_showtimes);
            findViewById(R.id.detail_button).setBackgroundResource(R.drawable.moviesdetails_detail_normal);
            findViewById(R.id.detail_container).setVisibility(View.GONE);
            findViewById(R.id.changetab).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.sessiondate)).setText(Html.fromHtml(month));

            findViewById(R.id.change).setVisibility(View.VISIBLE);
            getListView().setVisibility(View.VISIBLE);
            adap = new MyAdapter(SessionList.this, showtimelist);

            getListView().setAdapter(adap);


        }else if(button_counter  ==2){

            findViewById(R.id.showtimes_button).setBackgroundResource(R.drawable.moviesdetails_showtimes_normal);
            findViewById(R.id.detail_button).setBackgroundResource(R.drawable.moviesdetails_detail);
            getListView().setVisibility(View.GONE);
            findViewById(R.id.changetab).setVisibility(View.VISIBLE);
            findViewById(R.id.change).setVisibility(View.GONE);
            findViewById(R.id.sessiondate).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.sessiondate)).setText("Plot");

            findViewById(R.id.detail_container).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.detail)).setText(detail);

        }
    }



    /**
     * First request: it parses the venue's sessions, collects their dates for the picker, then
     * chains into the showtime load for today.
     */
    class LoadListAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
        @Override
        protected void onPreExecute() {
            // The dialog shown here stays open through the chained showtime load, since that task
            // reuses a non-null pd. It is dismissed in that task's onPostExecute or, for an empty
            // result, below.
            pd = null;
            pd = new ProgressDialog(SessionList.this);
            pd.setTitle("Please Wait ...");
            pd.setMessage("Loading..");
            pd.setIndeterminate(true);

            pd.show();
        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
            ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
            try {
                // Each "Session" element under "Sessions" yields a map with these four keys. Any
                // exception is swallowed, leaving the list possibly empty, which onPostExecute
                // treats as no feed.
                String tag_name[] = new String[]{"Event_strCode", "PGroup_strCode", "Venue_strCode", "Session_dtmRealShow"};
                JsonParserForServiceCalls cp = new JsonParserForServiceCalls(tag_name, "Session", "Sessions", mylist);
                cp.startParsingString(params[0]);
                mylist = cp.getParseResult();

            }catch (Exception e){

            }
            return mylist;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
            // An empty result dismisses the dialog and shows a toast instead of loading showtimes.
            if (result.size() != 0) {

                dates = new String[result.size()];

                // One date per session, in response order, so the picker can list the same date
                // more than once.
                for(int i =0; i<result.size();i++) {
                    dates[i] = (result.get(i).get("Session_dtmRealShow"));
                }
                String Event_strCode = getIntent().getStringExtra("Event_strCode");
                getIntent().getStringExtra("Venue_strCode");
                // The first showtimes shown are for the device's current date, not for the first
                // session date received.
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH) + 1; // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // Covers every day from 1 to 31: 1, 21 and 31 take "st"; 2 and 22 take "nd"; 3 and
                // 23 take "rd"; 4 to 20 and 24 to 30 take "th". For example, day 12 gives "12th".
                if (mDay == 1 || mDay == 21 || mDay == 31) {
                    month = " Show For <font color=#03374>" + monthName[mMonth - 1] + " " + mDay + "st," + mYear + " </font> ";
                } else if (mDay == 2 || mDay == 22) {
                    month = " Show For <font color=#03374>" + monthName[mMonth - 1] + " " + mDay + "nd," + mYear + " </font> ";

                } else if (mDay == 3 || mDay == 23) {
                    month = " Show For <font color=#03374>" + monthName[mMonth - 1] + " " + mDay + "rd," + mYear + " </font> ";

                } else if (mDay > 3 && mDay < 21) {
                    month = " Show For <font color=#03374>" + monthName[mMonth - 1] + " " + mDay + "th," + mYear + " </font> ";
                } else if (mDay > 23 && mDay < 31) {
                    month = " Show For <font color=#03374>" + monthName[mMonth - 1] + " " + mDay + "th," + mYear + " </font> ";

                }
// The date parts are not zero-padded, so month 3 day 5 is sent as "-3-5", unlike the padded dates
// the picker sends.
String s= Utils.JSONSHOWTIME_URL + "region="+Utils.Movies_region_code+"&Event_strCode=" +Event_strCode+ "&Event_date=" +mYear+"-"+mMonth+"-"+mDay;

                System.out.println("f"+s);
                    // This is the date handed to ShowTimeList when a row is tapped.
                    date = mYear+"-"+mMonth+"-"+mDay;
                    if (showTimeTask != null && showTimeTask.getStatus() == AsyncTask.Status.RUNNING)
                        showTimeTask.cancel(true);
                    showTimeTask = new LoadShowTimeAsyncTask().execute(s);

            }
            else {
                if (pd != null)
                    pd.dismiss();
                Toast.makeText(getApplicationContext(), R.string.newNoFeed, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Fetches one date's theater list into showtimelist and reports success as a Boolean. Any
     * exception gives false.
     */
    class LoadShowTimeAsyncTask extends AsyncTask<String, Void, Boolean> {
        Parser cm;
        /**
         * These are the keys each row map carries, and both MyAdapter and the row click read them.
         */
        String[] tag_name = new String[]{"Venue_strName", "Screen_strName", "Session_dtmRealShow", "PGroup_strCode", "Venue_strCode"};
        @Override
        protected void onPreExecute() {
            // A dialog is only created when none is open, so a load chained from LoadListAsyncTask
            // keeps its loading dialog.
            if (pd == null) {
                pd = null;
                pd = new ProgressDialog(SessionList.this);
                pd.setTitle("Please Wait ...");
                pd.setMessage("Loading..");
                pd.setIndeterminate(true);
                pd.show();
            }
        }


        @Override
        protected Boolean doInBackground(String... params) {
            try {
                cm = new Parser(tag_name, "Screen");
                try {
                    cm.createFeed(params[0]);

                    // The new list replaces the field on the background thread, but the shown
                    // adapter keeps the old object until fillList runs in onPostExecute.
                    showtimelist = cm.getParseResult();
                } catch (java.net.SocketTimeoutException e) {
                    e.printStackTrace();
                    return false;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                } catch (SAXException e) {
                    e.printStackTrace();
                    return false;
                }


                return true;
            } catch (Exception e){
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Clearing pd lets the next showtime load's onPreExecute show a fresh dialog.
            if (pd != null) {
                pd.dismiss();
                pd = null;
            }
            if (result) {

                System.out.println(showtimelist.toString());
                fillList();

            }
            else {
                // none of the chosen date's showtimes came: show none rather than the last date's
                showtimelist = new ArrayList<HashMap<String, String>>();
                fillList();
                Toast.makeText(getApplicationContext(), R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
            }
    }
    }



    /**
     * Running tasks are cancelled so their onPostExecute does not touch this finished activity,
     * and the open dialog is dismissed along with it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING)
            mTask.cancel(true);
        if (showTimeTask != null && showTimeTask.getStatus() == AsyncTask.Status.RUNNING)
            showTimeTask.cancel(true);

        if (pd != null)
            pd.dismiss();
        System.gc();
    }
    @Override
    public void onStart() {
        super.onStart();
        // The connection is checked on every start. Dialog 0 comes from onCreateDialog, and its OK
        // button finishes the activity.
        if(!Utils.isDataConnected(this)){
            this.showDialog(0);
        }

    }

    /**
     * Keeps state across a configuration change only when showtimes are loaded. Returning null
     * makes the next onCreate fetch everything again.
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
        final LoadedList data;
if(showtimelist !=null && showtimelist.size()>0) {
    data = new LoadedList(date, button_counter, detail,dates,showtimelist,month);

}else{
    data = null;
}
        return data;
    }

    /**
     * Holds references to the activity's fields, not copies, for the new instance to reuse after a
     * rotation.
     */
    private static class LoadedList {

        private String selectedDate;
        private int counter;
        private String message;
        private ArrayList<HashMap<String, String>> showList= new ArrayList<HashMap<String, String>>();
       private String monthDetails;
       private String[] sessionDates;

        LoadedList(String dd ,int count ,String mess ,String dates[] ,ArrayList<HashMap<String, String>> list2 ,String mm) {
            selectedDate=dd;
            counter=count;
            message = mess;
            sessionDates =dates ;
            showList = list2;
            monthDetails = mm;
        }

    }



    /**
     * Only id 0, the no-connection alert, is built. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("No Connection");
                builder.setIcon(R.drawable.alert_dialog_icon);
                builder.setMessage(R.string.toast_msg_for_no_net_connection);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                });
                dialog = builder.create();
                break;
            default:
                break;

        }
        return dialog;
    }

    /**
     * Shows one row per showtime map, with the venue, screen and times.
     */
    private class MyAdapter extends BaseAdapter {
        ArrayList<HashMap<String, String>> elements;
        Context ctx;

        public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist) {
            this.elements = mylist;
            ctx = context;
            // Sets the activity's shared mInflater field, which getView uses.
            mInflater = LayoutInflater.from(ctx);
        }

        public boolean isEnabled(int position) {
            return true;
        }

        public int getCount() {
            return elements.size();
        }

        public Object getItem(int position) {
            return elements.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A view is only inflated when there is no recycled one. The holder caches the three
            // TextViews so they are not looked up again on reuse.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.row_for_movie_session_list1, null);
                holder = new ViewHolder();
                holder.time = (TextView) convertView.findViewById(R.id.showtimes);
                holder.venu = (TextView) convertView.findViewById(R.id.venu);
                holder.screen = (TextView) convertView.findViewById(R.id.screen);


                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.venu.setText(elements.get(position).get("Venue_strName"));
            holder.screen.setText(elements.get(position).get("Screen_strName").toString().trim());

            // Commas become pipes and the last character is dropped, so "1:00 PM,4:00 PM," shows
            // as "1:00 PM|4:00 PM". The string needs at least one character for this substring
            // call.
            String Temp_time = (elements.get(position).get("Session_dtmRealShow").replace(",", "|"));
            holder.time.setText(Temp_time.substring(0, Temp_time.length() - 1));


            return convertView;

        }

        class ViewHolder {
            TextView venu,screen,time;
        }
    }



}
