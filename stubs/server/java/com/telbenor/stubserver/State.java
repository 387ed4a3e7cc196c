/*
 * Part of the stand-in for the app's server (see StubServer): everything it knows, in memory, read
 * from stub-data.txt at start and on reset.
 */
package com.telbenor.stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {
    static final class Product {
        int id;
        String name, descri, commissionDescri, salseGuide;
        List<String> medals;
        int imageCount;
        double preferentialSmall, preferentialBig, marketSmall, marketBig;
        BigDecimal commission;
        boolean graphicPage;
    }

    static final class Account {
        int uid;
        String telephone, password, nickname, company, position;
        BigDecimal balance, usable;
        byte[] headImage;
        int headImageVersion;
    }

    static final class Customer {
        int id;
        Account owner;
        Product product;
        String name, contact, remark;
        int status;
        long createTime;
    }

    static final class Record {
        long time;
        String customerName, content;
        BigDecimal delta;
    }

    final List<Product> products = new ArrayList<>();
    final List<String> banks = new ArrayList<>();
    final List<Account> accounts = new ArrayList<>();
    final List<Customer> customers = new ArrayList<>();
    final Map<Account, List<Record>> records = new HashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, Account> tmpTokens = new HashMap<>();
    /** Last code issued, keyed "telephone/type". */
    final Map<String, String> codes = new HashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    Map<String, Object> version;
    int nextId = 1000;
    /** Paths whose requests get no answer, the connection dropped as when the network fails. */
    final Set<String> unreachable = new HashSet<>();
    /** Server paths that were called over plain http, in the order first seen. */
    final Set<String> plainHttp = new LinkedHashSet<>();

    static State load() {
        State state = new State();
        try (InputStream in = State.class.getResourceAsStream("/stub-data.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty() && !line.startsWith("#")) state.read(line.split("\\|", -1));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return state;
    }

    private void read(String[] f) {
        switch (f[0]) {
            case "product": {
                Product p = new Product();
                p.id = Integer.parseInt(f[1]);
                p.name = f[2];
                p.descri = f[3];
                p.commissionDescri = f[4];
                p.salseGuide = f[5];
                p.medals = f[6].isEmpty() ? null : Arrays.asList(f[6].split(";"));
                p.imageCount = Integer.parseInt(f[7]);
                p.preferentialSmall = Double.parseDouble(f[8]);
                p.preferentialBig = Double.parseDouble(f[9]);
                p.marketSmall = Double.parseDouble(f[10]);
                p.marketBig = Double.parseDouble(f[11]);
                p.commission = new BigDecimal(f[12]);
                p.graphicPage = "y".equals(f[13]);
                products.add(p);
                break;
            }
            case "bank":
                banks.add(f[1]);
                break;
            case "account": {
                Account a = newAccount(f[1], f[2], f[3]);
                a.company = f[4];
                a.position = f[5];
                a.balance = new BigDecimal(f[6]);
                a.usable = new BigDecimal(f[7]);
                break;
            }
            case "customer": {
                Customer c = addCustomer(account(f[1]), product(Integer.parseInt(f[2])), f[3], f[4], f[5]);
                c.createTime = System.currentTimeMillis() - Long.parseLong(f[7]) * 86_400_000L;
                setStatus(c, Integer.parseInt(f[6]));
                break;
            }
            case "version":
                version = Json.obj("versionCode", Integer.parseInt(f[1]), "lastVersion", f[2], "downUrl", f[3],
                        "prompt", f[4], "isForceUpdate", f[5]);
                break;
            default:
                throw new IllegalArgumentException("unknown line: " + String.join("|", f));
        }
    }

    Account newAccount(String telephone, String password, String nickname) {
        Account a = new Account();
        a.uid = nextId++;
        a.telephone = telephone;
        a.password = password;
        a.nickname = nickname;
        a.balance = BigDecimal.ZERO.setScale(2);
        a.usable = a.balance;
        accounts.add(a);
        records.put(a, new ArrayList<>());
        return a;
    }

    Account account(String telephone) {
        for (Account a : accounts) if (a.telephone.equals(telephone)) return a;
        return null;
    }

    Product product(int id) {
        for (Product p : products) if (p.id == id) return p;
        return null;
    }

    Customer customer(Account owner, int id) {
        for (Customer c : customers) if (c.id == id && c.owner == owner) return c;
        return null;
    }

    Customer addCustomer(Account owner, Product product, String name, String contact, String remark) {
        Customer c = new Customer();
        c.id = nextId++;
        c.owner = owner;
        c.product = product;
        c.name = name;
        c.contact = contact;
        c.remark = remark;
        c.status = 10;
        c.createTime = System.currentTimeMillis();
        customers.add(c);
        return c;
    }

    /** Completing a customer (30) credits the product's commission with an income record. */
    void setStatus(Customer c, int status) {
        if (status == 30 && c.status != 30) {
            c.owner.balance = c.owner.balance.add(c.product.commission);
            c.owner.usable = c.owner.usable.add(c.product.commission);
            addRecord(c.owner, c.createTime, c.name, c.product.name, c.product.commission);
        }
        c.status = status;
    }

    void addRecord(Account a, long time, String customerName, String content, BigDecimal delta) {
        Record r = new Record();
        r.time = time;
        r.customerName = customerName;
        r.content = content;
        r.delta = delta;
        records.get(a).add(r);
    }

    BigDecimal commissionOf(Account a) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (Customer c : customers) if (c.owner == a && c.status == 30) sum = sum.add(c.product.commission);
        return sum;
    }
}
