/*
 * Serves preference reads and writes through the ContentProvider interface, routing each call on
 * the pieces of the URI path: index 1 picks the operation or value type and index 2 carries the
 * key. Reads come back through getType as a single string, or through query as a cursor of key,
 * type and value columns. Writes arrive through insert and removals through delete, and both are
 * forwarded to SharedPrefsHelper. onCreate wires up the SDK context and SpProviderStore and
 * records the process name that isInMainProcess later compares against. Each handler catches every
 * Throwable and returns null, 0 or an empty string instead of failing.
 */
package com.dalveren.sdk.spspdt.utils.preferences;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.sdk.spspdt.utils.SpspdtManager;
import com.dalveren.spspdt.SpspdtInterface;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * ContentProvider that reads and writes the stored preference values
 * </p>
 */
public class SPSSPContentProvider extends ContentProvider {

    /**
     * Recorded in onCreate. Until then it is null, and isInMainProcess compares any real name
     * against null and returns false.
     */
    private static String sMainProcessName;

    /**
     * Tries Application.getProcessName on API 28 and above. Otherwise it looks up a static method
     * by reflection, using decrypted class and method names and a different method name below API
     * 18. If the name is still empty, it scans the running app processes for the entry with this
     * pid. A Throwable is printed, and whatever name was found so far, possibly empty, is
     * returned.
     */
    public static String getProcessName(Context context) {
        String processName = "";
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 28) {
                processName = Application.getProcessName();
            } else {
                Method processNameMethod;
                if (sdkInt >= 18) {
                    processNameMethod = Class.forName(StringGuard.decrypt("0E5E0B4200262B610E1F4041710C3B2639061B493B581D2A2E2B","o0o0oOOOo")).getDeclaredMethod(StringGuard.decrypt("2C451D1D0A011B601D20530A1C1C210E5D0A","O0ooooo0o"));
                    // Access checks are lifted before invoke, and the null receiver means the
                    // method is called as static.
                    processNameMethod.setAccessible(true);
                    processName = (String)processNameMethod.invoke(null);
                } else {
                    processNameMethod = Class.forName(StringGuard.decrypt("0E5E0B4200262B610E1F4041710C3B2639061B493B581D2A2E2B","o0o0oOOOo")).getDeclaredMethod(StringGuard.decrypt("531A1D3D0A5E1B3F5153040E280A7E0E0255","0ooOo0oo0"));
                    processNameMethod.setAccessible(true);
                    processName = (String)processNameMethod.invoke(null);
                }
            }

            // Covers both an empty reflective result and an API 28+ call that returned nothing.
            if (TextUtils.isEmpty(processName)) {
                int myPid = android.os.Process.myPid();
                ActivityManager activityManager = (ActivityManager)context.getSystemService(StringGuard.decrypt("2E2C1B2646064449","OOoO0o000"));
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
                // getRunningAppProcesses may return null or an empty list, and either case leaves
                // processName empty.
                if (runningProcesses != null && !runningProcesses.isEmpty()) {
                    Iterator processIterator = runningProcesses.iterator();

                    while(processIterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo)processIterator.next();
                        if (processInfo.pid == myPid) {
                            processName = processInfo.processName;
                            return processName;
                        }
                    }
                }
            }
            return processName;
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return processName;
    }



    /**
     * A null context, or a process name that cannot be found, gives true, so an unknown process
     * counts as the main one.
     */
    public static boolean isInMainProcess(Context context) {
        if (context != null) {
            String currentProcessName = getProcessName(context);
            if (!TextUtils.isEmpty(currentProcessName)) {
                return TextUtils.equals(sMainProcessName, currentProcessName);
            }
        }
        return true;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {



        try {
            String uriPath = uri.getPath();
            // The path is split on a decrypted separator. When index 1 equals the decrypted
            // marker, everything is cleared and index 2 is never read, so that URI needs one
            // segment fewer. A path too short for the index read throws and is swallowed below.
            String[] deletePath = uriPath.split(StringGuard.decrypt("1F","00oOOo0o0"));
            String deleteType = deletePath[1];
            if(deleteType.equals(StringGuard.decrypt("53030A2E01","0ooOooooO"))){

                SharedPrefsHelper.clearAll(getContext());
                return 0;
            }
            String deleteKey = deletePath[2];
            // Guarded by contains, so deleting an absent key changes nothing. Every branch reports
            // 0 rows.
            if(SharedPrefsHelper.contains(getContext(), deleteKey)){
                SharedPrefsHelper.remove(getContext(), deleteKey);
            }

        }catch (Throwable t) {
            t.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getType(Uri uri){
        try {
            String uriPath = uri.getPath();
            // getType serves as the read channel: the stored value comes back as its string form
            // in place of a MIME type. When index 1 equals the decrypted marker, the reply is
            // "true" or "false" from contains. Otherwise the type segment goes to
            // SharedPrefsHelper.getCachedString, and a null result becomes the text "null" through
            // string concatenation.
            String[] typePath = uriPath.split(StringGuard.decrypt("60","OOOO0oOOO"));
            String type = typePath[1];
            String key = typePath[2];
            if(type.equals(StringGuard.decrypt("0C00014451595E","ooo0000oO"))){
                return ""+SharedPrefsHelper.contains(getContext(), key);
            }else{
                return "" + SharedPrefsHelper.getCachedString(getContext(), key, type);
            }
        }catch (Throwable t) {
            t.printStackTrace();
            // An empty string, not null, on any failure.
            return "";
        }
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        try {
            String uriPath = uri.getPath();
            // Only the operation selected at index 1 by the decrypted marker yields a cursor. Any
            // other path, a null map or an exception gives null.
            String[] queryPath = uriPath.split(StringGuard.decrypt("60","O0OO0O0O0"));
            String queryType = queryPath[1];
            if(queryType.equals(StringGuard.decrypt("570A1B6F2E0303","0oo0Ooo00"))){
                Map<String, ?> map = SharedPrefsHelper.getAll(getContext());
                if(map!=null){
                    // Column positions 0, 1 and 2 receive the key, a type label and the raw value.
                    // SpProviderStore.getAll looks the columns up by their decrypted names.
                    MatrixCursor cursor = new MatrixCursor(
                            new String[]{StringGuard.decrypt("533A421C0042305E2E5D2A","0O0oo0o0O"),StringGuard.decrypt("0C3A423C20426F3B161F2A","oO0OO00Oo"),StringGuard.decrypt("2C3A1D43201D304651233A0A","OOo0Ooo00")}
                    );
                    for (String key : map.keySet()) {
                        Object[] rowData = new Object[3];
                        rowData[0] = key;
                        rowData[2] = map.get(key);
                        // The label is chosen from the runtime class of the value. A value of any
                        // class not tested here leaves the label null.
                        if (rowData[2] instanceof Boolean) {
                            rowData[1] = StringGuard.decrypt("2D205F232A5101","OO0OO0oO0");
                        } else if (rowData[2] instanceof String) {
                            rowData[1] = StringGuard.decrypt("3C3B1D262128","OOoOOOOoO");
                        } else if (rowData[2] instanceof Integer) {
                            rowData[1] = StringGuard.decrypt("595E3B","00OooOOOo");
                        }else if (rowData[2] instanceof Long) {
                            rowData[1] = StringGuard.decrypt("23202128","OOOOO0oOO");
                        }else if (rowData[2] instanceof Float) {
                            rowData[1] = StringGuard.decrypt("095C202E3B","o0OOOOOo0");
                        }
                        cursor.addRow(rowData);
                    }
                    return cursor;
                }
            }

        }catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        // Updates are not handled here. Writes go through insert, and this always reports 0 rows.
        return 0;
    }

    @Override
    public boolean onCreate() {
        try {

            // Android creates providers before Application.onCreate runs. Here the context goes to
            // SpspdtInterface and SpspdtManager, with the application context preferred when
            // present, and SpProviderStore is initialized so its static methods can issue resolver
            // calls.
            Context appContext = getContext();
            if (appContext != null) {
                SpspdtInterface.set(appContext);
                if(appContext.getApplicationContext()==null){
                    SpspdtManager.getInstance().setContext(appContext);
                }else{
                    SpspdtManager.getInstance().setContext(appContext.getApplicationContext());
                }
                SpProviderStore.init(appContext);
            }
            // With a null context the API 28+ branch still finds a name. Older branches that reach
            // the pid fallback throw inside getProcessName, which catches the error.
            sMainProcessName = getProcessName(appContext);
        }catch (Throwable t) {
            t.printStackTrace();
        }

        // Returns true even after a failure.
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The uri path carries the type and the key of the value

        try {
            // The key comes from index 2, and the object to store comes from the ContentValues
            // entry under a decrypted name. SharedPrefsHelper.putValue receives that object as is,
            // and null is returned in place of a row URI.
            String uriPath = uri.getPath();
            String[] typePath = uriPath.split(StringGuard.decrypt("60","O0OOooo0O"));
            String type = typePath[1];
            String key = typePath[2];
            Object ob = values.get(StringGuard.decrypt("3951231A2A","O0OoOOoO0"));

            // A null or absent value leaves the stored entry as it was rather than removing it.
            if (ob != null) {
                SharedPrefsHelper.putValue(getContext(), key, ob);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }
}
