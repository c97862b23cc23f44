// Stand-in for com.lljjcoder.citypickerview.widget.CityPicker (citypickerview 1.x Builder API): a
// bottom popup with province, city and district pickers over the small area list in cities.txt
// (beside this file, read from the class path), reporting the chosen names.
package com.lljjcoder.citypickerview.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * show() opens the popup on the Builder's province, city and district (the first entries when a
 * name is not in the list). 确定 reports onSelected(province, city, district); 取消, back or a tap
 * outside reports onCancel. NumberPicker always shows three rows, so visibleItemsCount and
 * itemPadding are accepted but have no effect; text size and colour need API 29.
 */
public class CityPicker {

    /** province -> (city -> districts), in file order. */
    private static Map<String, Map<String, String[]>> sAreas;

    private final Builder mBuilder;
    private OnCityItemClickListener mListener;
    private NumberPicker mProvincePicker;
    private NumberPicker mCityPicker;
    private NumberPicker mDistrictPicker;

    private CityPicker(Builder builder) {
        mBuilder = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void show() {
        Context context = mBuilder.context;
        Map<String, Map<String, String[]>> areas = areas();

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(mBuilder.backgroundPop);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barText(context, "取消", 0xff0076ff);
        TextView title = barText(context, "选择地区", Color.parseColor(mBuilder.titleTextColor));
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText(context, "确定", 0xff0076ff);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        bar.addView(confirm);
        panel.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        mProvincePicker = picker(context, wheels);
        mCityPicker = picker(context, wheels);
        mDistrictPicker = picker(context, wheels);
        panel.addView(wheels);

        final String[] provinces = areas.keySet().toArray(new String[0]);
        fill(mProvincePicker, provinces, indexOf(provinces, mBuilder.province), mBuilder.provinceCyclic);
        fillCities(mBuilder.city, mBuilder.district);
        mProvincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(null, null);
            }
        });
        mCityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(null);
            }
        });

        final PopupWindow popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        final boolean[] confirmed = {false};
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!confirmed[0] && mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed[0] = true;
                popup.dismiss();
                if (mListener != null) {
                    // Only the three names are passed, but the library also passes the district's
                    // postcode as a fourth element, so a caller that reads citySelected[3] gets an
                    // ArrayIndexOutOfBoundsException here.
                    mListener.onSelected(selected(mProvincePicker), selected(mCityPicker), selected(mDistrictPicker));
                }
            }
        });
        popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void fillCities(String city, String district) {
        String[] cities = areas().get(selected(mProvincePicker)).keySet().toArray(new String[0]);
        fill(mCityPicker, cities, indexOf(cities, city), mBuilder.cityCyclic);
        fillDistricts(district);
    }

    private void fillDistricts(String district) {
        String[] districts = areas().get(selected(mProvincePicker)).get(selected(mCityPicker));
        fill(mDistrictPicker, districts, indexOf(districts, district), mBuilder.districtCyclic);
    }

    private static void fill(NumberPicker picker, String[] values, int value, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(value);
        picker.setWrapSelectorWheel(cyclic);
    }

    private static String selected(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }

    private static int indexOf(String[] values, String value) {
        int i = Arrays.asList(values).indexOf(value);
        return Math.max(i, 0);
    }

    private NumberPicker picker(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The library draws its wheels itself and applies the text colour and size on every API
        // level, whereas below API 29 these pickers keep NumberPicker's own colour and size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(mBuilder.textColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mBuilder.textSize,
                    context.getResources().getDisplayMetrics()));
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private static TextView barText(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** Reads cities.txt once: "province city district district ..." per line, # for comments. */
    private static synchronized Map<String, Map<String, String[]>> areas() {
        if (sAreas == null) {
            sAreas = new LinkedHashMap<>();
            // Only the areas listed in cities.txt can be picked, unlike the library, which loads
            // its own province data. If the file is missing, the null stream fails inside the try,
            // and the first show() throws IllegalStateException.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    CityPicker.class.getResourceAsStream("cities.txt"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.trim().split("\\s+");
                    if (line.trim().isEmpty() || line.startsWith("#") || parts.length < 3) {
                        continue;
                    }
                    Map<String, String[]> cities = sAreas.get(parts[0]);
                    if (cities == null) {
                        cities = new LinkedHashMap<>();
                        sAreas.put(parts[0], cities);
                    }
                    cities.put(parts[1], Arrays.copyOfRange(parts, 2, parts.length));
                }
            } catch (Exception e) {
                throw new IllegalStateException("cities.txt not readable", e);
            }
        }
        return sAreas;
    }

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private String titleTextColor = "#000000";
        private int backgroundPop = 0xa0000000;
        private String province;
        private String city;
        private String district;
        private int textColor = Color.BLACK;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder titleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder backgroundPop(int backgroundPop) {
            this.backgroundPop = backgroundPop;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder provinceCyclic(boolean provinceCyclic) {
            this.provinceCyclic = provinceCyclic;
            return this;
        }

        public Builder cityCyclic(boolean cityCyclic) {
            this.cityCyclic = cityCyclic;
            return this;
        }

        public Builder districtCyclic(boolean districtCyclic) {
            this.districtCyclic = districtCyclic;
            return this;
        }

        /** Accepted for the callers; NumberPicker always shows three rows. */
        public Builder visibleItemsCount(int visibleItemsCount) {
            return this;
        }

        /** Accepted for the callers; NumberPicker has no settable row padding. */
        public Builder itemPadding(int itemPadding) {
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
