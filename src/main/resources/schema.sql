create table tenant (
    tenant_id bigint auto_increment primary key,
    name varchar(255),
    code varchar(255),
    description varchar(1000),
    status varchar(32),
    data_status varchar(8),
    create_date timestamp,
    sec_tenant_id decimal(20)
);

create table tenant_env (
    tenant_env_id bigint auto_increment primary key,
    code varchar(255),
    tenant_id bigint references tenant (tenant_id)
);

create table tenant_env_item (
    id bigint auto_increment primary key,
    env_spec_id bigint
);

create table tenant_char (
    id bigint auto_increment primary key,
    tenant_char_spec_id bigint
);

create table tenant_char_value (
    id bigint auto_increment primary key,
    tenant_char_value_spec_id bigint
);

create table tenant_cust_impl_pkg (
    tenant_package_id bigint auto_increment primary key,
    tenant_id bigint,
    code varchar(255)
);

create table tenant_cust_pkg_import_log (
    id bigint auto_increment primary key,
    tenant_package_id bigint
);

create table tenant_ability (
    tenant_ability_id bigint auto_increment primary key,
    tenant_id bigint,
    ability_id bigint,
    scenario_id bigint,
    decision_content varchar(4000),
    status varchar(32),
    data_status varchar(8),
    create_date timestamp
);

create table tenant_scenarios (
    tenant_scenario_id bigint auto_increment primary key,
    tenant_id bigint,
    scenario_id bigint
);

create table app_sign (
    app_id bigint auto_increment primary key,
    tenant_code varchar(255),
    sign_type varchar(64),
    data_status varchar(8)
);

create table object_keep (
    object_keep_id bigint auto_increment primary key,
    object_type varchar(64),
    object_id bigint,
    object_code varchar(255),
    create_op_id varchar(64),
    data_status varchar(8),
    create_date timestamp
);

-- Tables of other parts of the platform, read here by SQL only.
create table ability (
    id bigint primary key,
    code varchar(255)
);

create table scenario (
    id bigint primary key,
    code varchar(255),
    biz_identify_id bigint
);

create table biz_identify (
    id bigint primary key,
    code varchar(255)
);

create table sec_user (
    user_id varchar(64) primary key,
    user_type varchar(32),
    tenant_id bigint
);
