/*
 * Payload of WaresResult: the is_fv string, a total and WaresModel entries.
 */
package com.syradex.jalsalia.sale.model.entity;

import java.util.List;

public class WaresListModel {
    public String is_fv;
    public int total;
    public List<WaresModel> list;
}
