package app.config;

public class StubConfig {
}
