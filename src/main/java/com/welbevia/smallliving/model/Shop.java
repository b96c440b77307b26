/*
 * Holds one merchant as a serializable bean: id, contact and address, price and rating, image
 * URLs, deal flags and its BuyDeal list. The location is kept as two int coordinates and converted
 * to and from GeoPoint on each access, so only plain ints are serialized for it. Two shops are
 * equal when their business_id strings are equal, and hashCode uses the same field, so sets and
 * maps treat shops with one id as one entry.
 */
package com.welbevia.smallliving.model;

import com.amap.api.location.core.GeoPoint;
import com.welbevia.smallliving.util.logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Shop implements Serializable {
    private static final long serialVersionUID = 597653928421469375L;
    /**
     * 有团购的字段中的值
     */
    public static final int HAS_NO_DEAL = 0;
    public static final int HAS_DEAL = 1;
    private String business_id;
    private String name;
    private String address;
    private String telephone;
    /**
     * 该商家所在的城市
     */
    private String city;
    /**
     * 平均消费
     */
    private String avg_price;
    /**
     * 该商家的详情路径
     */
    private String business_url;
    /**
     * 该商家的代表照片
     */
    private String s_photo_url;
    /**
     * 商家的类型
     */
    private String categories;
    /**
     * 商家的平均评分
     */
    private float avg_rating;
    private String rating_s_img_url;
    /**
     * 该商家的星级评分图片的url
     */
    private String rating_img_url;
    private int deal_count;
    /**
     * Holds HAS_DEAL or HAS_NO_DEAL; nothing here checks the value, and deal_count is set
     * separately.
     */
    private int has_deal;
    /**
     * Starts empty, so getList returns null only after setList(null). setList keeps the caller's
     * own list, so later changes on either side are shared.
     */
    private List<BuyDeal> list = new ArrayList<BuyDeal>();
    /**
     * lat and log hold latitude and longitude as GeoPoint E6 integers, degrees times one million;
     * for example, 39.9 degrees is stored as 39900000.
     */
    private int lat;
    private int log;

    public String getRating_img_url() {
        return rating_img_url;
    }

    public void setRating_img_url(String rating_img_url) {
        this.rating_img_url = rating_img_url;
    }

    public String getAvg_price() {
        return avg_price;
    }

    public void setAvg_price(String avg_price) {
        this.avg_price = avg_price;
    }

    public String getBusiness_url() {
        return business_url;
    }

    public void setBusiness_url(String business_url) {
        this.business_url = business_url;
    }

    public GeoPoint getLocation() {
        // Each call builds a new GeoPoint, so changing the returned point leaves this shop
        // unchanged.
        return new GeoPoint(lat, log);
    }

    public void setLocation(GeoPoint location) {

        // location must not be null; only its two E6 values are kept.
        this.lat = location.getLatitudeE6();
        this.log = location.getLongitudeE6();
    }

    /**
     * @return the business_id
     */
    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the address
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @return the telephone
     */
    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * @return the city
     */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @return the categories
     */
    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    /**
     * @return the avg_rating
     */
    public float getAvg_rating() {
        return avg_rating;
    }

    public void setAvg_rating(float avg_rating) {
        this.avg_rating = avg_rating;
    }

    public String getRating_s_img_url() {
        return rating_s_img_url;
    }

    public void setRating_s_img_url(String rating_s_img_url) {
        this.rating_s_img_url = rating_s_img_url;
    }

    /**
     * @return the s_photo_url
     */
    public String getS_photo_url() {
        return s_photo_url;
    }

    public void setS_photo_url(String s_photo_url) {
        this.s_photo_url = s_photo_url;
    }

    /**
     * @return the list
     */
    public List<BuyDeal> getList() {
        return list;
    }

    public void setList(List<BuyDeal> list) {
        this.list = list;
    }

    /**
     * @return the has_deal
     */
    public int getHas_deal() {
        return has_deal;
    }

    public void setHas_deal(int has_deal) {
        this.has_deal = has_deal;
    }

    /**
     * @return the deal_count
     */
    public int getDeal_count() {
        return deal_count;
    }

    public void setDeal_count(int deal_count) {
        this.deal_count = deal_count;
    }

    /**
     * 重写了两个商家是否是同一个商家
     */
    @Override
    public boolean equals(Object o) {
        try {
            boolean flag = false;
            if (o != null) {
                // An argument of another type throws ClassCastException, and a null id on the
                // other shop throws NullPointerException. Both are logged and give false, so a
                // shop without an id is not equal even to itself.
                Shop s = (Shop) o;
                flag = s.getBusiness_id()
                        .equals(this.getBusiness_id()) ? true : false;
            }
            return flag;
        } catch (Exception e) {
            logger.e(e);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and a null id hashes to 0.
        return business_id == null ? 0 : business_id.hashCode();
    }
}
