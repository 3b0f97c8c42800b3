-- SQLite schema of the CA key store read by app.db.KeyDao / ccit.keystore.KeyDAO
-- (file named by sqlite_dbname in /config.properties). Keys are DER (PKCS#1) blobs.
CREATE TABLE IF NOT EXISTS rsapri_tb (no INTEGER PRIMARY KEY, key BLOB NOT NULL);
CREATE TABLE IF NOT EXISTS rsapub_tb (no INTEGER PRIMARY KEY, key BLOB NOT NULL);
-- certificate serial numbers: each INSERT of a NULL row advances sqlite_sequence for certsn_tb
CREATE TABLE IF NOT EXISTS certsn_tb (sn INTEGER PRIMARY KEY AUTOINCREMENT);
