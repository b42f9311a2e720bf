#!/usr/bin/env bash
# Prepares the database (oa, or the name given): the role oa, the database, then the schema and seed
# data of src/main/resources/oa.sql. Run as root on the database's machine; safe to run twice.
set -euo pipefail
db=${1:-oa}
cd "$(dirname "$0")"
runuser -u postgres -- psql -q -v ON_ERROR_STOP=1 <<SQL
DO \$\$ BEGIN
  IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'oa') THEN CREATE ROLE oa LOGIN PASSWORD 'oa'; END IF;
END \$\$;
SELECT 'CREATE DATABASE $db OWNER oa ENCODING ''UTF8'' TEMPLATE template0' WHERE NOT EXISTS (SELECT FROM pg_database WHERE datname = '$db')\gexec
SQL
PGPASSWORD=oa PGOPTIONS="-c client_min_messages=warning" psql -q -v ON_ERROR_STOP=1 -h localhost -U oa -d "$db" -f src/main/resources/oa.sql
