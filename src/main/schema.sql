-- The SaSa_DB asset: the tables and columns database/DatabaseHelper.java writes and reads.
-- Column names are those of the Model classes' column arrays and ColumnNames (_zh, _cn).
-- The first column of each table is its unique key (INSERT OR REPLACE and insert-ignore use it).
PRAGMA user_version = 3;

CREATE TABLE region_table (region_id INTEGER PRIMARY KEY, name TEXT, name_zh TEXT, name_cn TEXT, status INTEGER);

CREATE TABLE district_table (district_id INTEGER PRIMARY KEY, region_id INTEGER, name TEXT, name_zh TEXT, name_cn TEXT, status INTEGER);

CREATE TABLE store_table (store_id INTEGER PRIMARY KEY, name TEXT, name_zh TEXT, name_cn TEXT,
  region INTEGER, area INTEGER, address TEXT, address_zh TEXT, address_cn TEXT, business_hour TEXT,
  contact_no TEXT, latitude REAL, longitude REAL, image TEXT, image_zh TEXT, image_cn TEXT,
  seq INTEGER, status INTEGER, shop_code TEXT, area_code INTEGER);

CREATE TABLE news_promotion (news_promotion_id INTEGER PRIMARY KEY, title TEXT, title_zh TEXT, title_cn TEXT,
  type INTEGER, thumbnail TEXT, thumbnail_zh TEXT, thumbnail_cn TEXT, publish_date TEXT, status INTEGER,
  seq INTEGER, is_landing INTEGER, "desc" TEXT, desc_zh TEXT, desc_cn TEXT,
  share_message TEXT, share_message_zh TEXT, share_message_cn TEXT, youtube_id TEXT, youku_id TEXT);

CREATE TABLE product_brand (product_brand_id INTEGER PRIMARY KEY, title TEXT, title_zh TEXT, title_cn TEXT,
  country INTEGER, status INTEGER);

CREATE TABLE product_category (product_category_id INTEGER PRIMARY KEY, name TEXT, name_zh TEXT, name_cn TEXT, status INTEGER);

CREATE TABLE product_campaign (product_campaign_id INTEGER PRIMARY KEY, title TEXT, title_zh TEXT, title_cn TEXT,
  thumbnail TEXT, thumbnail_zh TEXT, thumbnail_cn TEXT, start_date TEXT, end_date TEXT,
  share_message TEXT, share_message_zh TEXT, share_message_cn TEXT, status INTEGER, seq INTEGER);

CREATE TABLE product_promotion (product_promotion_id INTEGER PRIMARY KEY, product_template_id INTEGER,
  product_campaign_id INTEGER, title TEXT, title_zh TEXT, title_cn TEXT, "desc" TEXT, desc_zh TEXT, desc_cn TEXT,
  vip_price REAL, unit TEXT, unit_zh TEXT, unit_cn TEXT,
  discount_level TEXT, discount_level_zh TEXT, discount_level_cn TEXT, seq INTEGER, status INTEGER,
  thumbnail TEXT, thumbnail_zh TEXT, thumbnail_cn TEXT);

CREATE TABLE product_template (product_template_id INTEGER PRIMARY KEY, title TEXT, title_zh TEXT, title_cn TEXT,
  product_brand_id INTEGER, long_desc TEXT, long_desc_zh TEXT, long_desc_cn TEXT,
  suggested_price REAL, advertising_price REAL, status INTEGER);

CREATE TABLE product_sku (product_template_sku_id INTEGER PRIMARY KEY, product_template_id INTEGER, sku TEXT, status INTEGER);

CREATE TABLE product_category_template (product_template_to_category_id INTEGER PRIMARY KEY,
  product_template_id INTEGER, product_category_id INTEGER, status INTEGER);

CREATE TABLE image_table (module_image_id INTEGER PRIMARY KEY, module_id INTEGER, record_id INTEGER,
  name TEXT, image_link TEXT, seq INTEGER, status INTEGER);

CREATE TABLE supportive_table (supportive_page_id INTEGER PRIMARY KEY, name TEXT, key TEXT,
  content TEXT, content_zh TEXT, content_cn TEXT, status INTEGER);

CREATE TABLE config_table (configuration_id INTEGER PRIMARY KEY, name TEXT, key TEXT, content TEXT, status INTEGER);

CREATE TABLE user_table (member_id INTEGER PRIMARY KEY, vip_no TEXT, name TEXT, gender INTEGER,
  area_code INTEGER, birth_month INTEGER, birth_day INTEGER, district INTEGER, country INTEGER, email TEXT,
  grade TEXT, expiry_date TEXT, bonus_point INTEGER, accumulated_spending REAL, receive_promotion INTEGER,
  vip_number TEXT, is_mobile_verify INTEGER, social_type INTEGER, allow_change_password INTEGER,
  social_name TEXT, upgrade_from INTEGER, is_info_complete INTEGER);

CREATE TABLE transaction_bonus (invoice_no TEXT UNIQUE, shop_code TEXT, transaction_date TEXT, amount REAL,
  point_movement INTEGER, type INTEGER, "desc" TEXT);

CREATE TABLE inbox_table (inbox_id INTEGER PRIMARY KEY, title TEXT, title_zh TEXT, title_cn TEXT,
  "desc" TEXT, desc_zh TEXT, desc_cn TEXT, content TEXT, content_zh TEXT, content_cn TEXT,
  type INTEGER, record_id INTEGER, status INTEGER, date TEXT, is_public INTEGER);

CREATE TABLE inbox_detail_table (record_id INTEGER PRIMARY KEY, title TEXT, title_zh TEXT, title_cn TEXT,
  short_desc TEXT, short_desc_zh TEXT, short_desc_cn TEXT, long_desc TEXT, long_desc_zh TEXT, long_desc_cn TEXT,
  inbox_id INTEGER, publish_date TEXT, status INTEGER);

CREATE TABLE coupon_table (coupon_assignment_id INTEGER PRIMARY KEY, coupon_template_id INTEGER, type INTEGER,
  start_date TEXT, end_date TEXT, count_down INTEGER, status INTEGER, assignment_type INTEGER,
  verified_information INTEGER);

CREATE TABLE coupon_assignment_list (coupon_assignment_list_id INTEGER PRIMARY KEY, coupon_assignment_id INTEGER,
  member_id INTEGER, redeem_date TEXT, expiry_date TEXT, status INTEGER, create_date TEXT);

CREATE TABLE coupon_template_table (coupon_template_id INTEGER PRIMARY KEY, title TEXT, title_zh TEXT, title_cn TEXT,
  "desc" TEXT, desc_zh TEXT, desc_cn TEXT, thumbnail TEXT, thumbnail_zh TEXT, thumbnail_cn TEXT,
  tc TEXT, tc_zh TEXT, tc_cn TEXT, status INTEGER);
