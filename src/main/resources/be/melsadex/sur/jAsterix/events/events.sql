CREATE TABLE IF NOT EXISTS events (
    id INT AUTO_INCREMENT PRIMARY KEY,
    source VARCHAR(64),
    event VARCHAR(64),
    level INT,
    descr VARCHAR(255),
    sac INT,
    sic INT,
    radar VARCHAR(32),
    modes VARCHAR(16),
    tod VARCHAR(32),
    rho DOUBLE,
    azim DOUBLE,
    x DOUBLE,
    y DOUBLE
)
