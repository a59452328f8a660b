/*
 * Models maintenance data for each map and turns its loosely shaped parts into typed objects by
 * reflection. getValueWhereNotNull reads a named field from the first Detail where that field is
 * set. getCalamities pairs each DetailsTable row with the Fields header to fill a Calamity. Useful
 * is a flattened holder for one point, and its getPostalCode takes the middle part of a three-part
 * address.
 */
package com.ixvoza.android.ui.views.coveragemaps.pojo;

import android.text.TextUtils;

import com.common.lib.util.collections.Lists;
import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.Field;
import java.util.List;

public class MaintenanceInformation {

    public class MapDetail {

        public int mapID;

        public List<Detail> Details;

        public class Detail {
            public String Description;
            public String Address;
            public String Coordinates;
        }

        public DetailsTable DetailsTable;

        public class DetailsTable {
            public List<String> Fields;

            public List<List<String>> Data;


        }


        /**
         * Looks the field up by its public name on Detail and returns its value from the first
         * Detail where it is non-null. An unknown name or no match returns null after printing the
         * stack trace, and a null Details list throws NullPointerException.
         */
        public Object getValueWhereNotNull(String fieldname) {
            try {
                for (Detail detail : Details) {
                    Field field = Detail.class.getField(fieldname);
                    if (field != null) {
                        Object retValue;
                        if ((retValue = field.get(detail)) != null) {
                            return retValue;

                        }
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Finds only fields declared on the object's own class. A header with no matching field is
         * skipped after printing the stack trace, so an unknown column does not stop the row.
         */
        public void setFieldValue(Object object, String fieldname, String value) {

            try {
                Field field = object.getClass().getDeclaredField(fieldname);
                field.set(object, value);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }


        }

        public List<Calamity> getCalamities() {
            List<Calamity> result = null;
            // An empty table yields null rather than an empty list, and a null DetailsTable or
            // Data throws.
            if(DetailsTable.Data.size() == 0)
                return null;
            else
            {
                result = Lists.newList();
                for(List<String> rawCalamity : DetailsTable.Data) {
                    Calamity calamity = new Calamity();
                    // Columns are matched to headers by index. A row longer than Fields makes
                    // Fields.get(i) throw IndexOutOfBoundsException, while a shorter row leaves
                    // the remaining fields null.
                    for(int i = 0; i < rawCalamity.size(); i++) {
                        String currentDataEntry = rawCalamity.get(i);
                        // Field names with spaces map to Calamity fields with underscores
                        String key = DetailsTable.Fields.get(i).replace(" ","_");
                        setFieldValue(calamity,key,currentDataEntry);
                    }
                    result.add(calamity);

                }
            }
            return result;
        }

        /**
         * setFieldValue finds these fields by exact name, so renaming one drops that column.
         */
        public class Calamity
        {

            String Date;
            String Impact;
            String Cause;
            String Status;
            String Remedy_ID;
            String Technology;
            String Solution_Time;

        }

    }
    public List<MapDetail> mapDetails;
    public String Timestamp;

    public Useful mUseful;

    public static class Useful {
        public LatLng mCoordinates;
        public String mDescription;
        public String mAddress;
        public List<MaintenanceInformation.MapDetail.Calamity> mCalamities;

        /**
         * Expects exactly three comma-separated parts and returns the trimmed middle one, so "A,
         * B, C" gives "B". A null address, any other part count or a blank middle part gives the
         * fixed fallback text.
         */
        public String getPostalCode(){
            String address = "Onbekend";
            if (mAddress == null) {
                address = "Onbekend";
            } else {
                String[] addressinfo = mAddress.split(",");
                if (addressinfo.length != 3) {
                    address = "Onbekend";
                } else {
                    address = addressinfo[1].trim();
                    if (TextUtils.isEmpty(address)) {
                        address = "Onbekend";
                    }
                }
            }
            return address;
        }
    }

}
