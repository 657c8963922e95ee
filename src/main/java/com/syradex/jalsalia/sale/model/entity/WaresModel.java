/*
 * Goods entry of WaresListModel. Both price getters pass their raw string through getPrice, which
 * trims trailing fractional zeros.
 */
package com.syradex.jalsalia.sale.model.entity;

import java.util.List;

public class WaresModel {
    public String jalsaliaPrice;
    public String marketPrice;
    public String realBrandId;
    public String agio;
    public String brandId;
    public String brandName;
    public String gid;
    public String name;
    public boolean saleOut;
    public String brandStoreSn;
    public List<String> customImage;
    public List<String> smallImage;
    public List<LabelModel> labelList;
    public List<PMSModel> pmsList;
    public List<SuperscriptModel> superscriptList;
    public long sellTimeFrom;
    public long sellTimeTo;

    public String getJalsaliaPrice() {
        return getPrice(jalsaliaPrice);
    }

    /**
     * Splits on the dot. One part is returned unchanged, two parts have trailing zeros stripped
     * from the fraction, and three or more parts give null. For example, "99.50" gives "99.5" and
     * "100.00" gives "100". price must be non-null.
     */
    private String getPrice(String price) {
        String[] strings = price.split("\\.");
        if (strings.length == 1) {
            //do nothing
            return price;
        } else if (strings.length == 2) {
            // 去掉小数部分末尾的0
            StringBuffer stringBuffer = new StringBuffer(strings[1]);
            // The length check stops the loop on an all-zero fraction such as "1.000", which
            // empties the buffer so the integer part is returned alone.
            while (stringBuffer.length() > 0 && stringBuffer.charAt(stringBuffer.length() - 1) == '0') {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            String fill = stringBuffer.toString();
            if (!fill.isEmpty()) {
                return strings[0] + "." + fill;
            } else {
                return strings[0];
            }
        } else {
            return null;
        }
    }

    public String getMarketPrice() {
        return getPrice(marketPrice);
    }
}
