/*
 * Holds a response that lists businesses: status, count and total_count describe the response, and
 * the business list carries one Business per entry. Business is a flat carrier of per-business
 * text, ids, prices, grades, scores, flags, coordinates and URL strings. Every member is a plain
 * getter or setter with no validation and no derived value, so whatever a caller or mapper stores
 * is returned unchanged. The list getters hand back the stored reference itself.
 */
package com.teltenex.zhichun.model;

import java.util.List;

public class MassCommentsResults {

	/**
	 * Both accessors use the name businesses while the field is business, so code that binds by
	 * field name and code that binds by getter or setter name see different keys.
	 */
	public List<Business> getBusinesses() {
		// Returns the stored list itself, or null if setBusinesses was never called; changes made
		// through the returned list change this object.
		return business;
	}

	/**
	 * count and total_count are independent ints that stay 0 until set, and nothing here ties
	 * either one to the size of the business list.
	 */
	public int getCount() {
		return count;
	}

	public String getStatus() {
		return status;
	}

	public int getTotal_count() {
		return total_count;
	}

	private List<Business> business;
	private int count;
	private String status;
	private int total_count;

	public void setBusinesses(List<Business> business) {
		this.business = business;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

	/**
	 * Static nested class, so a Business can be created without an enclosing MassCommentsResults
	 * instance.
	 */
	public static class Business {
		public String getAddress() {
			return address;
		}

		public int getAvg_price() {
			return avg_price;
		}

		public float getAvg_rating() {
			return avg_rating;
		}

		public String getBranch_name() {
			return branch_name;
		}

		public int getBusiness_id() {
			return business_id;
		}

		public String getBusiness_url() {
			return business_url;
		}

		/**
		 * categories, deals and regions each return the stored list reference rather than a copy,
		 * and each is null until its setter runs.
		 */
		public List<String> getCategories() {
			return categories;
		}

		public String getCity() {
			return city;
		}

		public String getCoupon_description() {
			return coupon_description;
		}

		public int getCoupon_id() {
			return coupon_id;
		}

		public String getCoupon_url() {
			return coupon_url;
		}

		/**
		 * deal_count is set separately from the deals list, so it need not equal deals.size().
		 */
		public int getDeal_count() {
			return deal_count;
		}

		public List<String> getDeals() {
			return deals;
		}

		public String getDeals_description() {
			return deals_description;
		}

		public String getDeals_url() {
			return deals_url;
		}

		/**
		 * deas_id is a String, while business_id and coupon_id are ints.
		 */
		public String getDeas_id() {
			return deas_id;
		}

		/**
		 * Decoration, product and service each have an int grade and a float score that are set
		 * independently; neither value is computed from the other.
		 */
		public int getDecoration_grade() {
			return decoration_grade;
		}

		public float getDecoration_score() {
			return decoration_score;
		}

		/**
		 * The field and setDistance are int, so this returns the stored int widened to float. For
		 * example, setDistance(350) reads back as 350.0f, and no fractional distance can be
		 * stored.
		 */
		public float getDistance() {
			return distance;
		}

		/**
		 * has_coupon, has_deal and has_online_reservation are ints rather than booleans, and
		 * nothing here limits them to 0 or 1.
		 */
		public int getHas_coupon() {
			return has_coupon;
		}

		public int getHas_deal() {
			return has_deal;
		}

		public int getHas_online_reservation() {
			return has_online_reservation;
		}

		/**
		 * Latitude and longitude are floats, which keep about seven significant digits. A value
		 * such as 121.47370 is therefore held only to roughly the fifth decimal place.
		 */
		public float getLatitude() {
			return latitude;
		}

		public float getLongitude() {
			return longitude;
		}

		public String getName() {
			return name;
		}

		public String getOnline_reservation_url() {
			return online_reservation_url;
		}

		/**
		 * photo_count is not computed from any stored photo data; it holds whatever value was last
		 * set.
		 */
		public int getPhoto_count() {
			return photo_count;
		}

		public String getPhoto_list_url() {
			return photo_list_url;
		}

		public String getPhoto_url() {
			return photo_url;
		}

		public int getProduct_grade() {
			return product_grade;
		}

		public float getProduct_score() {
			return product_score;
		}

		public String getRating_img_url() {
			return rating_img_url;
		}

		public String getRating_s_img_url() {
			return rating_s_img_url;
		}

		public List<String> getRegions() {
			return regions;
		}

		public int getReview_count() {
			return review_count;
		}

		public String getReview_list_url() {
			return review_list_url;
		}

		public String getS_photo_url() {
			return s_photo_url;
		}

		public int getService_grade() {
			return service_grade;
		}

		public float getService_score() {
			return service_score;
		}

		public String getTelephone() {
			return telephone;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setAvg_price(int avg_price) {
			this.avg_price = avg_price;
		}

		public void setAvg_rating(float avg_rating) {
			this.avg_rating = avg_rating;
		}

		public void setBranch_name(String branch_name) {
			this.branch_name = branch_name;
		}

		public void setBusiness_id(int business_id) {
			this.business_id = business_id;
		}

		public void setBusiness_url(String business_url) {
			this.business_url = business_url;
		}

		public void setCategories(List<String> categories) {
			this.categories = categories;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setCoupon_description(String coupon_description) {
			this.coupon_description = coupon_description;
		}

		public void setCoupon_id(int coupon_id) {
			this.coupon_id = coupon_id;
		}

		public void setCoupon_url(String coupon_url) {
			this.coupon_url = coupon_url;
		}

		public void setDeal_count(int deal_count) {
			this.deal_count = deal_count;
		}

		public void setDeals(List<String> deals) {
			this.deals = deals;
		}

		public void setDeals_description(String deals_description) {
			this.deals_description = deals_description;
		}

		public void setDeals_url(String deals_url) {
			this.deals_url = deals_url;
		}

		public void setDeas_id(String deas_id) {
			this.deas_id = deas_id;
		}

		public void setDecoration_grade(int decoration_grade) {
			this.decoration_grade = decoration_grade;
		}

		public void setDecoration_score(float decoration_score) {
			this.decoration_score = decoration_score;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		public void setHas_coupon(int has_coupon) {
			this.has_coupon = has_coupon;
		}

		public void setHas_deal(int has_deal) {
			this.has_deal = has_deal;
		}

		public void setHas_online_reservation(int has_online_reservation) {
			this.has_online_reservation = has_online_reservation;
		}

		public void setLatitude(float latitude) {
			this.latitude = latitude;
		}

		public void setLongitude(float longitude) {
			this.longitude = longitude;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOnline_reservation_url(String online_reservation_url) {
			this.online_reservation_url = online_reservation_url;
		}

		public void setPhoto_count(int photo_count) {
			this.photo_count = photo_count;
		}

		public void setPhoto_list_url(String photo_list_url) {
			this.photo_list_url = photo_list_url;
		}

		public void setPhoto_url(String photo_url) {
			this.photo_url = photo_url;
		}

		public void setProduct_grade(int product_grade) {
			this.product_grade = product_grade;
		}

		public void setProduct_score(float product_score) {
			this.product_score = product_score;
		}

		public void setRating_img_url(String rating_img_url) {
			this.rating_img_url = rating_img_url;
		}

		public void setRating_s_img_url(String rating_s_img_url) {
			this.rating_s_img_url = rating_s_img_url;
		}

		public void setRegions(List<String> regions) {
			this.regions = regions;
		}

		public void setReview_count(int review_count) {
			this.review_count = review_count;
		}

		public void setReview_list_url(String review_list_url) {
			this.review_list_url = review_list_url;
		}

		public void setS_photo_url(String s_photo_url) {
			this.s_photo_url = s_photo_url;
		}

		public void setService_grade(int service_grade) {
			this.service_grade = service_grade;
		}

		public void setService_score(float service_score) {
			this.service_score = service_score;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}

		private String address;
		private int avg_price;
		private float avg_rating;
		private String branch_name;
		private int business_id;
		private String business_url;
		private List<String> categories;
		private String city;
		private String coupon_description;
		private int coupon_id;
		private String coupon_url;
		private int deal_count;
		private List<String> deals;
		private String deals_description;
		private String deals_url;
		private String deas_id;
		private int decoration_grade;
		private float decoration_score;
		private int distance;
		private int has_coupon;
		private int has_deal;
		private int has_online_reservation;
		private float latitude;
		private float longitude;
		private String name;
		private String online_reservation_url;
		private int photo_count;
		private String photo_list_url;
		private String photo_url;
		private int product_grade;
		private float product_score;
		private String rating_img_url;
		private String rating_s_img_url;
		private List<String> regions;
		private int review_count;
		private String review_list_url;
		private String s_photo_url;
		private int service_grade;
		private float service_score;
		private String telephone;
	}
}
