/*
 * Plain record of one listing as stored in the JSON file: id, seller UUID as a string, seller
 * name, item SNBT and price.
 */
package bef.esm.store;

import java.util.UUID;

public class UserShopListing {
    public String id;
    public String sellerUuid;
    public String sellerName;
    public String itemNbt;
    public long price;

    public UserShopListing() {}

    public UserShopListing(String id, UUID sellerUuid, String sellerName, String itemNbt, long price) {
        this.id = id;
        this.sellerUuid = sellerUuid.toString();
        this.sellerName = sellerName;
        this.itemNbt = itemNbt;
        this.price = price;
    }
}
