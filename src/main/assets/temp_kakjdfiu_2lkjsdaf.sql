-- Second bundled database (temp_kakjdfiu_2lkjsdaf.mp3): no class reads it yet, so it is empty.
PRAGMA user_version = 1;
CREATE TABLE android_metadata (locale TEXT);
