create table if not exists report_formular (id int, ugroup_id varchar, upage varchar, row_index int, formular varchar, utype varchar, check_type varchar, usql varchar, start varchar, item varchar);
create table if not exists report_position (ugroup_id varchar, upage varchar, j1col int, bhrow int);
create table if not exists report_data (udw varchar, ugroup_id varchar, upage varchar, ucol int, urow int, uvalue decimal);
