// Stands in for the app's backend (the server that commands the cars): an in-memory HTTP server.
package sparrowserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens on 127.0.0.1:<port> under /sparrow/: POST /sparrow/<path> with form fields (url-encoded, or
 * multipart with file parts in field `files`) answers {"Result":0,"Message":"","Response":{...}};
 * an error is Result 1 with a Chinese Message, an unknown Id/Sig Result 4, an order already paid
 * Result 13. GET /sparrow/files/<name> serves uploads back, GET /sparrow/apk/<name> the app's apk.
 * State lives in memory, seeded from stubs/server/seed.json. The SMS gateway prints each code to the
 * log; the payment providers never confirm; the reviewer approves each upload at once.
 *
 * API for tests and tries (main(args): [port [seedPath]], port 18080 by default):
 *   SparrowServer s = SparrowServer.start(18080);   seeded from stubs/server/seed.json
 *   SparrowServer.start(port, seedPath)             seeded from another file
 *   s.stop(); s.port(); s.baseUrl()                 "http://127.0.0.1:<port>/sparrow/"
 *   s.lastCode(mobile)          the last SMS code sent to that number, null if none
 *   s.lastOutTradeNo()          the OutTradeNo of the last order made, null if none
 *   s.markPaid(outTradeNo)      the provider confirms the payment: the order is paid, its effects apply
 *   s.setVersion(versionCode, updateMethod)   the latest app version (2 = forced update)
 *   s.advanceTime(ms)           moves the server clock on: reservations expire, trips grow longer
 *   s.carCode(carId)            the value a car's QR code holds, which scan_code looks the car up by
 *   s.moveCar(carId, lat, lon)  the car's position; tour_end returns the car to the lot nearest to it
 *   s.approve(mobile)           the reviewer approves that user's ID card and driving licence
 */
public class SparrowServer {
    // Flags of a car's state word (getMile's CarState), bit k = CheckCarStateActivity's mStrings[k]
    static final int FUEL = 1 << 1, ENGINE = 1 << 7, RENTED = 1 << 10, LOCKED = 1 << 11, ARMED = 1 << 12;
    static final int FREE = 1, IN_USE = 2, RESERVED = 3;
    /** poi_list answers the lots within this distance of Lat/Lon. */
    static final double NEAR_METRES = 5000;

    static class Lot { int id; String name, location; double lat, lon; }

    static class Car {
        int id, lotId, seats, electricity, extentionMileage, kilometers, car_state;
        String car_no, code, model;
        double per_km_price, per_min_price, lat, lon;
        int holder, bits, horn;
    }

    static class Fine { int carId, score; long id; String date, location, reason, message; double fee; long time; }

    static class Version { int versionCode, updateMethod; String versionNo, content, apk; }

    static class Seed { double deposit, speedKmh; int reserveMinutes; Version version; List<Lot> lots; List<Car> cars; List<Fine> fines; }

    static class User {
        int id, sex, idState, licenceState, depositState;
        String mobile, sig, name, avatar = "", idFront = "", idBack = "", licence = "";
        double deposit, balance;
        List<Map<String, Object>> records = new ArrayList<>();
    }

    static class Preorder { int id, userId, carId, status; long startTime, expiryTime; } // status 1 on, 2 cancelled, 3 expired, 4 used

    static class Tour {
        String id; int userId, carId, startLot, endLot; long start, end; boolean paid, finesPaid;
        List<Fine> fines = new ArrayList<>();
    }

    static class Order { String no, tourId; int userId, type, method; double money; boolean paid; }

    static class Err extends RuntimeException {
        final int code;
        Err(int code, String message) { super(message); this.code = code; }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private HttpServer http;
    private ExecutorService executor;
    private Seed seed;
    private final Map<Integer, Car> cars = new LinkedHashMap<>();
    private final List<Fine> pendingFines = new ArrayList<>();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, Preorder> preorders = new HashMap<>();
    private final List<Tour> tours = new ArrayList<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Form.Part> uploads = new HashMap<>();
    /**
     * Filled by load with a counting byte pattern, which is not a ZIP archive, so the file served
     * as the update download is not a package Android can install.
     */
    private final byte[] apk = new byte[256 * 1024];
    private String lastOutTradeNo;
    private long clockOffset, versionTime;
    private int userSeq, preSeq, tourSeq = 10000, orderSeq, fineSeq, fileSeq;

    public static SparrowServer start(int port) throws IOException {
        File f = new File("stubs/server/seed.json");
        return start(port, f.exists() ? f.getPath() : "seed.json");
    }

    public static SparrowServer start(int port, String seedPath) throws IOException {
        SparrowServer s = new SparrowServer();
        try (Reader r = new InputStreamReader(Files.newInputStream(new File(seedPath).toPath()), StandardCharsets.UTF_8)) {
            s.load(s.gson.fromJson(r, Seed.class));
        }
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/sparrow/", s::handle);
        s.executor = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.executor);
        s.http.start();
        System.out.println("[server] stand-in backend at " + s.baseUrl());
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        if (args.length > 1) start(port, args[1]); else start(port);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/sparrow/"; }

    public synchronized String lastCode(String mobile) { return codes.get(mobile); }

    public synchronized String lastOutTradeNo() { return lastOutTradeNo; }

    public synchronized void markPaid(String outTradeNo) {
        Order o = orders.get(outTradeNo);
        if (o == null) throw new IllegalArgumentException("no order " + outTradeNo);
        if (!o.paid) paid(o);
    }

    public synchronized void setVersion(int versionCode, int updateMethod) {
        seed.version.versionCode = versionCode;
        seed.version.versionNo = versionCode + ".0";
        seed.version.updateMethod = updateMethod;
        versionTime = now();
    }

    public synchronized void advanceTime(long ms) {
        clockOffset += ms;
        expire();
    }

    public synchronized String carCode(int carId) { return cars.get(carId).code; }

    public synchronized void moveCar(int carId, double lat, double lon) {
        cars.get(carId).lat = lat;
        cars.get(carId).lon = lon;
    }

    public synchronized void approve(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                u.idState = 2;
                u.licenceState = 2;
            }
        }
    }

    private void load(Seed s) {
        seed = s;
        versionTime = now();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (Car c : s.cars) {
            Lot l = lot(c.lotId);
            c.lat = l.lat;
            c.lon = l.lon;
            c.bits = c.car_state == IN_USE ? FUEL | RENTED | ENGINE : FUEL | LOCKED | ARMED;
            cars.put(c.id, c);
        }
        for (Fine f : s.fines) {
            // A fine's id is its date and a sequence number, as the backend's fines have (202405120001).
            f.id = Long.parseLong(f.date.substring(0, 10).replace("-", "")) * 10000 + ++fineSeq;
            try {
                f.time = format.parse(f.date).getTime();
            } catch (ParseException e) {
                throw new IllegalArgumentException("fine date " + f.date);
            }
            pendingFines.add(f);
        }
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/sparrow/".length());
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                Form.Part p = file(path);
                if (p == null) {
                    status = 404;
                    body = "not found".getBytes(StandardCharsets.UTF_8);
                    type = "text/plain";
                } else {
                    body = p.data;
                    type = p.type;
                }
            } else {
                Form form = Form.parse(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
                body = answer(path, form).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private synchronized Form.Part file(String path) {
        if (path.equals("apk/" + seed.version.apk)) {
            Form.Part p = new Form.Part();
            p.type = "application/vnd.android.package-archive";
            p.data = apk;
            return p;
        }
        return path.startsWith("files/") ? uploads.get(path.substring(6)) : null;
    }

    private synchronized String answer(String path, Form f) {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            expire();
            Object response = call(path, f);
            reply.put("Result", 0);
            reply.put("Message", "");
            reply.put("Response", response);
        } catch (Err e) {
            reply.put("Result", e.code);
            reply.put("Message", e.getMessage());
            reply.put("Response", new LinkedHashMap<>());
        }
        System.out.println("[server] " + path + " " + f.fields.keySet() + " -> " + reply.get("Result")
                + (reply.get("Result").equals(0) ? "" : " " + reply.get("Message")));
        return gson.toJson(reply);
    }

    private Object call(String path, Form f) {
        switch (path) {
            case "login": return login(f);
            case "verify": return verify(f);
            case "findVersionInfo": return version();
            case "config": return m("SubscribedMoney", seed.deposit);
        }
        User u = users.get(f.i("Id"));
        if (u == null || !u.sig.equals(f.s("Sig"))) throw new Err(4, "登录已过期，请重新登录");
        switch (path) {
            case "status": return person(u);
            case "poi_list": return poiList(f.d("Lat"), f.d("Lon"));
            case "getAllPoi_list": return allPois();
            case "preorderCar": return preorderCar(u, car(f.i("carId")));
            case "findPreorderByid": return m("preorder", preorderJson(preorder(u, f.i("preId"))));
            case "findCarDetailByCarid": return scanResult(u, car(f.i("carId")));
            case "cancelPreorder": return cancelPreorder(u, preorder(u, f.i("preId")));
            case "carAlarm": return carAlarm(u, car(f.i("carId")));
            case "scan_code": return scanCode(u, f.s("Code"));
            case "tour_start": return tourStart(u, car(f.i("CarId")));
            case "getMile": return mile(tour(u, f.s("TourId")));
            case "openDoor": return door(u, car(f.i("carId")), true);
            case "closeDoor": return door(u, car(f.i("carId")), false);
            case "tour_end": return tourEnd(tour(u, f.s("TourId")));
            case "tourDetail": return m("Info", tourInfo(tour(u, f.s("TourId"))));
            case "fineDetail": return m("Info", fineInfo(tour(u, f.s("TourId"))));
            case "tour_list": return tourList(u, f.i("Offset"), f.i("Num"));
            case "getMyWallet": return m("count", u.balance);
            case "order": return order(u, f);
            case "order_status": return orderStatus(u, f.s("OutTradeNo"));
            case "refundDeposit": return refundDeposit(u);
            case "getWalletRecordList": return page(u.records, f.i("Offset"), f.i("Num"), "walletRecordList");
            case "upload": return upload(u, f);
            case "update_info": return updateInfo(u, f);
            default: throw fail("接口不存在");
        }
    }

    // ------------------------------------------------------------------ login and user

    private Object login(Form f) {
        String mobile = f.s("Mobile");
        if (mobile.isEmpty() && !f.s("versioncode").isEmpty()) return m();
        if (!mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号码");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return m();
    }

    private Object verify(Form f) {
        String mobile = f.s("Mobile");
        String code = codes.get(mobile);
        if (code == null || !code.equals(f.s("Code"))) throw fail("验证码错误，请重新输入");
        User u = null;
        for (User x : users.values()) if (x.mobile.equals(mobile)) u = x;
        if (u == null) {
            u = new User();
            u.id = ++userSeq;
            u.mobile = mobile;
            u.name = "用户" + mobile.substring(7);
            users.put(u.id, u);
        }
        u.sig = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        Map<String, Object> r = person(u);
        r.put("Id", u.id);
        r.put("LoginSig", u.sig);
        return r;
    }

    private Map<String, Object> person(User u) {
        Tour running = running(u), unpaid = null, fined = null;
        for (Tour t : tours) {
            if (t.userId != u.id || t.end == 0) continue;
            if (!t.paid) unpaid = t;
            if (!t.fines.isEmpty() && !t.finesPaid) fined = t;
        }
        Preorder p = activePreorder(u);
        return m("Name", u.name, "Sex", u.sex, "AvatarUrl", u.avatar,
                "IdentityCardPath", u.idFront, "IdentityCardPath2", u.idBack, "IdentityCardStatus", u.idState,
                "CertUrl", u.licence, "CertStatus", u.licenceState,
                "SubscribeStatus", u.depositState, "Subscribe_sum", u.deposit,
                "PreorderId", p == null ? 0 : p.id,
                "TourId", running == null ? "" : running.id,
                "StartTime", running == null ? 0L : running.start,
                "CarId", running == null ? 0 : running.carId,
                "TourIDIsPay", unpaid == null ? "" : unpaid.id,
                "FineIsDeal", fined == null ? "" : fined.id);
    }

    private Object updateInfo(User u, Form f) {
        if (f.fields.containsKey("Name")) u.name = f.s("Name");
        if (f.i("Sex") > 0) u.sex = f.i("Sex");
        return m();
    }

    private Object upload(User u, Form f) {
        List<Form.Part> files = f.files;
        if (files.isEmpty()) throw fail("请选择要上传的图片");
        switch (f.i("Type")) {
            case 2:
                u.avatar = store(files.get(0));
                return m("Url", u.avatar);
            case 3:
                if (files.size() < 2) throw fail("请上传身份证正反两面照片");
                u.idFront = store(files.get(0));
                u.idBack = store(files.get(1));
                u.idState = 2;
                return m("state", 2, "Url", u.idFront, "identifyUrl", u.idBack);
            case 4:
                u.licence = store(files.get(0));
                u.licenceState = 2;
                return m("state", 2, "Url", u.licence);
            default:
                throw fail("上传类型有误");
        }
    }

    private String store(Form.Part p) {
        int dot = p.filename.lastIndexOf('.');
        String name = ++fileSeq + (dot < 0 ? "" : p.filename.substring(dot));
        uploads.put(name, p);
        return baseUrl() + "files/" + name;
    }

    private Object version() {
        Version v = seed.version;
        return m("Version", m("id", 1, "phoneSystem", 0, "versionCode", v.versionCode, "versionNo", v.versionNo,
                "updateMethod", v.updateMethod, "content", v.content, "apkUrl", baseUrl() + "apk/" + v.apk,
                "updateTime", versionTime));
    }

    // ------------------------------------------------------------------ lots, cars, reservations

    private Object poiList(double lat, double lon) {
        List<Map<String, Object>> pois = new ArrayList<>();
        for (Lot l : seed.lots) {
            if (distance(lat, lon, l.lat, l.lon) > NEAR_METRES) continue;
            List<Map<String, Object>> list = new ArrayList<>();
            int free = 0;
            for (Car c : cars.values()) {
                if (c.lotId != l.id) continue;
                list.add(carJson(c));
                if (c.car_state == FREE) free++;
            }
            pois.add(m("Id", l.id, "Name", l.name, "Location", l.location, "Lat", l.lat, "Lon", l.lon,
                    "Distance", (double) Math.round(distance(lat, lon, l.lat, l.lon)), "CarCount", free, "Cars", list));
        }
        pois.sort(Comparator.comparingDouble(p -> (Double) p.get("Distance")));
        return m("Pois", pois);
    }

    private Object allPois() {
        List<Map<String, Object>> pois = new ArrayList<>();
        for (Lot l : seed.lots) pois.add(m("name", l.name, "location", l.location, "lat", l.lat, "lon", l.lon));
        return m("allPois", pois);
    }

    private Map<String, Object> carJson(Car c) {
        return m("id", c.id, "car_no", c.car_no, "model", c.model, "seats", c.seats, "electricity", c.electricity,
                "extentionMileage", c.extentionMileage, "kilometers", c.kilometers, "per_km_price", c.per_km_price,
                "per_min_price", c.per_min_price, "car_state", c.car_state, "lat", c.lat, "lon", c.lon, "code", c.code,
                "carType", 0, "brand_info_id", 0, "car_url", "", "mobile", "");
    }

    /** CarState 1: the user may take the car (free, or reserved by this user); 2: someone else has it. */
    private Object scanResult(User u, Car c) {
        boolean mine = c.car_state == FREE || (c.car_state == RESERVED && c.holder == u.id);
        return m("CarId", c.id, "CarNo", c.car_no, "Model", c.model, "Seats", c.seats, "Electricity", c.electricity,
                "ExtentionMileage", c.extentionMileage, "Kilometers", c.kilometers, "CarState", mine ? 1 : 2,
                "Pricing", String.format(Locale.CHINA, "%.2f元/公里+%.2f元/分钟", c.per_km_price, c.per_min_price),
                "CarDetail", carJson(c));
    }

    private Object scanCode(User u, String code) {
        for (Car c : cars.values()) if (c.code.equals(code)) return scanResult(u, c);
        throw fail("未找到该车辆，请扫描车身上的二维码");
    }

    private Object preorderCar(User u, Car c) {
        checkReady(u);
        if (activePreorder(u) != null) throw fail("您已预约了一辆车");
        if (c.car_state != FREE) throw fail("该车辆已被预约或正在使用");
        Preorder p = new Preorder();
        p.id = ++preSeq;
        p.userId = u.id;
        p.carId = c.id;
        p.status = 1;
        p.startTime = now();
        p.expiryTime = p.startTime + seed.reserveMinutes * 60000L;
        preorders.put(p.id, p);
        c.car_state = RESERVED;
        c.holder = u.id;
        return m("preorder", preorderJson(p));
    }

    private Map<String, Object> preorderJson(Preorder p) {
        return m("id", p.id, "userId", p.userId, "carId", p.carId, "status", p.status,
                "startTime", p.startTime, "expiryTime", p.expiryTime, "currTime", now());
    }

    private Object cancelPreorder(User u, Preorder p) {
        if (p.status != 1) throw fail("该预约已结束");
        p.status = 2;
        release(cars.get(p.carId));
        return m();
    }

    private Object carAlarm(User u, Car c) {
        if (c.holder != u.id || c.car_state == FREE) throw fail("您没有在使用该车辆");
        // Only counts the request, which getMile reports back as AlarmState; no car is reached and
        // no horn sounds.
        c.horn++;
        return m();
    }

    /** Reservations past their expiry time end, and their cars are free again. */
    private void expire() {
        for (Preorder p : preorders.values()) {
            if (p.status == 1 && now() >= p.expiryTime) {
                p.status = 3;
                release(cars.get(p.carId));
            }
        }
    }

    private void release(Car c) {
        if (c.car_state == RESERVED) {
            c.car_state = FREE;
            c.holder = 0;
        }
    }

    /** Verified, deposit paid, no trip running and none unpaid: the user may reserve or drive. */
    private void checkReady(User u) {
        if (u.idState != 2) throw fail("请先完成身份证认证");
        if (u.licenceState != 2) throw fail("请先完成驾驶证认证");
        if (u.depositState != 1) throw fail("请先缴纳押金");
        if (running(u) != null) throw fail("您有正在进行的行程");
        for (Tour t : tours) if (t.userId == u.id && t.end != 0 && !t.paid) throw fail("您还有订单未支付，请先支付");
    }

    // ------------------------------------------------------------------ trips

    private Object tourStart(User u, Car c) {
        checkReady(u);
        Preorder p = activePreorder(u);
        if (p != null && p.carId != c.id) throw fail("您已预约了其他车辆，请先取消预约");
        if (c.car_state != FREE && !(c.car_state == RESERVED && c.holder == u.id)) throw fail("该车辆正在使用中");
        if (p != null) p.status = 4;
        Tour t = new Tour();
        t.id = String.valueOf(++tourSeq);
        t.userId = u.id;
        t.carId = c.id;
        t.startLot = c.lotId;
        t.start = now();
        tours.add(t);
        c.car_state = IN_USE;
        c.holder = u.id;
        c.bits = FUEL | RENTED | ENGINE;
        return m("TourId", t.id, "StartTime", t.start);
    }

    private Object mile(Tour t) {
        Car c = cars.get(t.carId);
        return m("CarId", c.id, "CarNo", c.car_no, "CarState", String.valueOf(c.bits), "AlarmState", String.valueOf(c.horn),
                "TEState", "0", "CurrTime", now(), "OBDTime", now(), "Mile", (int) km(t));
    }

    private Object door(User u, Car c, boolean open) {
        if (c.holder != u.id || c.car_state != IN_USE) throw fail("您没有在使用该车辆");
        // Only clears or sets the lock and alarm flags of the car's state word; no car is told to
        // open or lock its doors.
        c.bits = open ? c.bits & ~(LOCKED | ARMED) : c.bits | LOCKED | ARMED;
        return m();
    }

    private Object tourEnd(Tour t) {
        if (t.end != 0) throw fail("该行程已结束");
        t.end = now();
        Car c = cars.get(t.carId);
        c.kilometers += (int) Math.round(km(t));
        Lot nearest = seed.lots.get(0);
        for (Lot l : seed.lots) {
            if (distance(c.lat, c.lon, l.lat, l.lon) < distance(c.lat, c.lon, nearest.lat, nearest.lon)) nearest = l;
        }
        t.endLot = c.lotId = nearest.id;
        c.lat = nearest.lat;
        c.lon = nearest.lon;
        c.car_state = FREE;
        c.holder = 0;
        c.bits = FUEL | LOCKED | ARMED;
        for (Fine f : new ArrayList<>(pendingFines)) {
            if (f.carId == c.id) {
                t.fines.add(f);
                pendingFines.remove(f);
            }
        }
        return m("Info", tourInfo(t));
    }

    private long until(Tour t) { return t.end == 0 ? now() : t.end; }

    private double km(Tour t) { return round2((until(t) - t.start) / 3600000.0 * seed.speedKmh); }

    private int minutes(Tour t) { return (int) Math.max(1, Math.ceil((until(t) - t.start) / 60000.0)); }

    private double tourFee(Tour t) {
        Car c = cars.get(t.carId);
        return round2(round2(km(t) * c.per_km_price) + round2(minutes(t) * c.per_min_price));
    }

    private double fineFee(Tour t) {
        double sum = 0;
        for (Fine f : t.fines) sum += f.fee;
        return sum;
    }

    private int scoreFee(Tour t) {
        int sum = 0;
        for (Fine f : t.fines) sum += f.score;
        return sum;
    }

    private Map<String, Object> tourInfo(Tour t) {
        Car c = cars.get(t.carId);
        List<Map<String, Object>> fines = new ArrayList<>();
        for (Fine f : t.fines) fines.add(fineJson(f));
        int status = t.end == 0 ? 0 : t.paid ? 1 : 2;
        return m("TourId", t.id, "TourTimestamp", t.start, "TourDuration", minutes(t), "TourMileage", km(t),
                "TourMileageFee", round2(km(t) * c.per_km_price), "TourDurationFee", round2(minutes(t) * c.per_min_price),
                "TourFee", tourFee(t), "Coupon", m("Fee", 0.0, "Id", ""), "CarDetail", m("Id", c.id, "CarNo", c.car_no),
                "StartPoi", poi(lot(t.startLot)), "EndPoi", poi(lot(t.end == 0 ? c.lotId : t.endLot)),
                "TourStatus", status, "TourStatusMsg", new String[]{"进行中", "已支付", "待支付"}[status],
                "TourStatusDetail", "", "TourIDIsPay", status == 2 ? t.id : "",
                "TourFineStatus", t.fines.isEmpty() || t.finesPaid ? 2 : 1,
                "TourFineStatusMsg", t.fines.isEmpty() ? "无违章" : t.finesPaid ? "已处理" : "未处理",
                "Fines", fines, "FineFee", fineFee(t), "ScoreFee", scoreFee(t));
    }

    private Map<String, Object> fineInfo(Tour t) {
        List<Map<String, Object>> fines = new ArrayList<>();
        for (Fine f : t.fines) fines.add(fineJson(f));
        return m("FineFee", fineFee(t), "ScoreFee", scoreFee(t), "Fines", fines);
    }

    private Map<String, Object> fineJson(Fine f) {
        return m("Id", f.id, "Date", f.time, "Location", f.location, "Reason", f.reason, "Fee", f.fee,
                "Score", f.score, "Message", f.message == null ? "" : f.message);
    }

    private Map<String, Object> poi(Lot l) {
        return m("Id", l.id, "Name", l.name, "Lat", l.lat, "Lon", l.lon);
    }

    private Object tourList(User u, int offset, int num) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = tours.size() - 1; i >= 0; i--) {
            Tour t = tours.get(i);
            if (t.userId == u.id && t.end != 0) list.add(tourInfo(t));
        }
        return page(list, offset, num, "Infos");
    }

    /** Rows offset..offset+num-1, newest first; Offset is where the next page starts, -1 at the end. */
    private Object page(List<Map<String, Object>> rows, int offset, int num, String key) {
        offset = Math.max(0, offset);
        int end = num <= 0 ? rows.size() : Math.min(rows.size(), offset + num);
        List<Map<String, Object>> part = offset < end ? new ArrayList<>(rows.subList(offset, end)) : new ArrayList<>();
        return m("Offset", end < rows.size() ? end : -1, key, part);
    }

    // ------------------------------------------------------------------ payment and wallet

    private Object order(User u, Form f) {
        int type = f.i("PayType"), method = f.i("PayMethod");
        Tour t = null;
        double money;
        switch (type) {
            case 1:
                if (u.depositState == 1) throw new Err(13, "押金已缴纳");
                money = seed.deposit;
                break;
            case 2:
                t = tour(u, f.s("TourId"));
                if (t.end == 0) throw fail("行程尚未结束");
                if (t.paid) throw new Err(13, "该订单已支付");
                money = tourFee(t);
                break;
            case 3:
                t = tour(u, f.s("TourId"));
                if (t.fines.isEmpty()) throw fail("该行程没有违章");
                if (t.finesPaid) throw new Err(13, "违章已处理");
                money = fineFee(t) + scoreFee(t);
                break;
            case 4:
                money = round2(f.d("PayMoney"));
                if (!(money > 0)) throw fail("充值金额有误");
                if (method == 3) throw fail("请选择微信或支付宝充值");
                break;
            default:
                throw fail("支付类型有误");
        }
        if (method < 1 || method > 3) throw fail("支付方式有误");
        Order o = new Order();
        o.no = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(now()) + String.format("%04d", ++orderSeq);
        o.userId = u.id;
        o.type = type;
        o.method = method;
        o.money = money;
        o.tourId = t == null ? "" : t.id;
        if (method == 3) {
            if (u.balance < money - 1e-9) throw fail("钱包余额不足，请充值或选择其他支付方式");
            u.balance = round2(u.balance - money);
            paid(o);
        }
        orders.put(o.no, o);
        lastOutTradeNo = o.no;
        Map<String, Object> r = m("OutTradeNo", o.no);
        if (method == 1) {
            r.put("WxPrepayId", "wx" + o.no);
            r.put("WxPackage", "Sign=WXPay");
            r.put("WxNonceStr", Long.toHexString(random.nextLong()));
            r.put("WxTimestamp", String.valueOf(now() / 1000));
            // A random hex string rather than a signature computed over the other payment fields,
            // so WeChat would reject a PayReq built from these values.
            r.put("WxSign", Long.toHexString(random.nextLong()).toUpperCase());
        } else if (method == 2) {
            // Carries only the trade number, amount and subject, with no app id and no signature,
            // unlike the signed order string the Alipay SDK needs to start a payment.
            r.put("AliOrderString", "out_trade_no=" + o.no + "&total_amount=" + String.format(Locale.US, "%.2f", money)
                    + "&subject=" + new String[]{"", "押金", "行程费用", "违章罚款", "钱包充值"}[type]);
        }
        return r;
    }

    /** The order is paid: its effect on the account applies and a wallet record is written. */
    private void paid(Order o) {
        o.paid = true;
        User u = users.get(o.userId);
        Tour t = o.tourId.isEmpty() ? null : tour(u, o.tourId);
        switch (o.type) {
            case 1:
                u.depositState = 1;
                u.deposit = o.money;
                record(u, o.method, -o.money, 2);
                break;
            case 2:
                t.paid = true;
                record(u, o.method, -o.money, 0);
                break;
            case 3:
                t.finesPaid = true;
                record(u, o.method, -o.money, 0);
                break;
            case 4:
                u.balance = round2(u.balance + o.money);
                record(u, o.method, o.money, 1);
                break;
        }
    }

    /** type 0 expense, 1 income, 2 deposit; newest first. */
    private void record(User u, int payMethod, double amount, int type) {
        u.records.add(0, m("payMethod", payMethod, "amountMoney", amount, "type", type, "operationTime", now()));
    }

    private Object orderStatus(User u, String no) {
        Order o = orders.get(no);
        if (o == null || o.userId != u.id) throw fail("订单不存在");
        return m("OrderResult", o.paid ? 1 : 0, "payMoney", o.money);
    }

    private Object refundDeposit(User u) {
        if (u.depositState != 1) throw fail("您还没有缴纳押金");
        if (running(u) != null || activePreorder(u) != null) throw fail("用车或预约中不能退押金");
        u.depositState = 0;
        u.deposit = 0;
        return m();
    }

    // ------------------------------------------------------------------ lookups and helpers

    private Car car(int id) {
        Car c = cars.get(id);
        if (c == null) throw fail("车辆不存在");
        return c;
    }

    private Lot lot(int id) {
        for (Lot l : seed.lots) if (l.id == id) return l;
        throw new IllegalStateException("no lot " + id);
    }

    private Preorder preorder(User u, int id) {
        Preorder p = preorders.get(id);
        if (p == null || p.userId != u.id) throw fail("预约不存在");
        return p;
    }

    private Preorder activePreorder(User u) {
        for (Preorder p : preorders.values()) if (p.userId == u.id && p.status == 1) return p;
        return null;
    }

    private Tour tour(User u, String id) {
        for (Tour t : tours) if (t.id.equals(id) && t.userId == u.id) return t;
        throw fail("行程不存在");
    }

    private Tour running(User u) {
        for (Tour t : tours) if (t.userId == u.id && t.end == 0) return t;
        return null;
    }

    private long now() { return System.currentTimeMillis() + clockOffset; }

    private static Err fail(String message) { return new Err(1, message); }

    private static double round2(double d) { return Math.round(d * 100) / 100.0; }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
}
